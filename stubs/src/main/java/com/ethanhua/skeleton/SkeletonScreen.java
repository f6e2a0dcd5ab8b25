// Stand-in for the skeleton placeholder library (not served here): only the members this app calls.
package com.ethanhua.skeleton;

/** A placeholder shown over a view while its data loads. */
public interface SkeletonScreen {

    void show();

    void hide();
}

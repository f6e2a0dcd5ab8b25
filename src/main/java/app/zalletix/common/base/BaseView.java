package app.zalletix.common.base;

/**
 * Marker of the views that BasePresenter serves; each presenter casts it to its own view type.
 */
public interface BaseView {
}

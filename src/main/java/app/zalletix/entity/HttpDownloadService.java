/*
 * Declares an empty public interface with no methods or constants.
 */
package app.zalletix.entity;

public interface HttpDownloadService {

}

/*
 * Holds a title, album and artist, any of which may be null.
 */
package podcast

class PodCastInfo(val title: String?, val album: String?, val artist: String?)

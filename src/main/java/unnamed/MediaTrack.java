package unnamed;

/**
 * The track the media integration reports as playing. Its cover art is base64 image data, which
 * AlbumArtHud decodes into the texture it draws; a track without cover data leaves it null or empty.
 */
public class MediaTrack {
    private final String coverData;

    public MediaTrack(String coverData) {
        this.coverData = coverData;
    }

    public String getCoverData() {
        return this.coverData;
    }
}

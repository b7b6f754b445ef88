// Stand-in for the Casty cast library (not served here): plays on the selected MediaRouter route.
package pl.droidsonroids.casty;

public class MediaData {
    public static final int STREAM_TYPE_BUFFERED = 1;

    final String url;
    final int streamType;
    final String contentType;
    final String title;

    MediaData(Builder builder) {
        url = builder.url;
        streamType = builder.streamType;
        contentType = builder.contentType;
        title = builder.title;
    }

    /**
     * Only the title, content type and stream type can be set here; there is no subtitle or image.
     */
    public static class Builder {
        String url, contentType, title;
        int streamType;

        public Builder(String url) {
            this.url = url;
        }

        public Builder setStreamType(int streamType) {
            this.streamType = streamType;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MediaData build() {
            return new MediaData(this);
        }
    }
}

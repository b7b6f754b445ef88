// Stand-in for the Casty cast library (not served here): plays on the selected MediaRouter route.
package pl.droidsonroids.casty;

public class e_2 {
    final String url;
    final int streamType;
    final String contentType;
    final String title;

    e_2(b builder) {
        url = builder.url;
        streamType = builder.streamType;
        contentType = builder.contentType;
        title = builder.title;
    }

    public static class b {
        String url, contentType, title;
        int streamType;

        public b(String url) {
            this.url = url;
        }

        public b c(int streamType) {
            this.streamType = streamType;
            return this;
        }

        public b b(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public b d(String title) {
            this.title = title;
            return this;
        }

        public e_2 a() {
            return new e_2(this);
        }
    }
}

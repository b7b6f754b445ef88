// Stand-in for Google's native-ad templates (not served here): an empty frame.
package com.google.android.ads.nativetemplates;

public final class NativeTemplateStyle {
    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}

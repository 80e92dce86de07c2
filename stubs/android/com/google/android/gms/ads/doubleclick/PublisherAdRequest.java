// Stand-in for Google Mobile Ads (com.google.android.gms.ads): the ad service cannot be reached from this machine.
package com.google.android.gms.ads.doubleclick;

/** A request description; nothing sends it. */
public final class PublisherAdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private final String publisherProvidedId;

    private PublisherAdRequest(String publisherProvidedId) {
        this.publisherProvidedId = publisherProvidedId;
    }

    public String getPublisherProvidedId() { return publisherProvidedId; }

    public static final class Builder {
        private String publisherProvidedId;

        public Builder setPublisherProvidedId(String id) {
            this.publisherProvidedId = id;
            return this;
        }

        /**
         * Unlike the real builder, test devices and keywords are ignored; build() keeps only the
         * publisher-provided id.
         */
        public Builder addTestDevice(String deviceId) { return this; }

        public Builder addKeyword(String keyword) { return this; }

        public PublisherAdRequest build() { return new PublisherAdRequest(publisherProvidedId); }
    }
}

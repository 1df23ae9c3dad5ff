package com.gallerex.dharani.android.presentationlayer.model;

/**
 * Holds only nested constant holders; the private constructors keep any of them from being
 * instantiated.
 */
public final class Intents {

    private Intents() {
    }

    public static final class Encode {
        /** The text to encode. */
        public static final String DATA = "ENCODE_DATA";
        /** The type of the text, one of Contents.Type. */
        public static final String TYPE = "ENCODE_TYPE";
        /** The name of the BarcodeFormat to encode to. */
        public static final String FORMAT = "ENCODE_FORMAT";

        private Encode() {
        }
    }

    public static final class Scan {
        private Scan() {
        }

    }

    public static final class SearchBookContents {

        private SearchBookContents() {
        }

    }

    public static final class Share {
        private Share() {
        }
    }

    public static final class WifiConnect {
        private WifiConnect() {
        }
    }

}

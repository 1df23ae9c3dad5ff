package com.gallerex.dharani.android.presentationlayer.model;

/**
 * Holds only nested constant holders; the private constructors keep any of them from being
 * instantiated.
 */
public final class Intents {

    private Intents() {
    }

    public static final class Encode {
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

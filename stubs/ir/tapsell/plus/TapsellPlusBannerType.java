// Stand-in for the Tapsell Plus ad SDK: banner sizes (the app asks for 320x50 only).
package ir.tapsell.plus;

public enum TapsellPlusBannerType {
    /**
     * Only this size is declared; the real SDK's enum also has others, such as BANNER_300x250.
     */
    BANNER_320x50
}

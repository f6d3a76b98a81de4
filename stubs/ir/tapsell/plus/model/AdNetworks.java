// Stand-in for the Tapsell Plus ad SDK: the ad networks it initializes (here only its own).
package ir.tapsell.plus.model;

public enum AdNetworks {
    TAPSELL
}

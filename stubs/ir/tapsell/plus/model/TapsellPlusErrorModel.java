// Stand-in for the Tapsell Plus ad SDK: the error passed to AdShowListener.onError (the stand-in
// never fails a show, so it carries nothing).
package ir.tapsell.plus.model;

public class TapsellPlusErrorModel {
}

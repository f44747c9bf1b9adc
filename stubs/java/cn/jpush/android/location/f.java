// Stand-in for the push SDK's location class f (the real SDK is not served): the type of cn.jpush.android.location.d's
// Handler field, which d never assigns, so it handles no messages.
package cn.jpush.android.location;

import android.os.Handler;

final class f extends Handler {
}

// Stand-in for the obfuscated AppCompat activity, which is not served here: a plain Activity.
package h

import android.app.Activity

open class k_2 : Activity()

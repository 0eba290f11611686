/*
 * Open Dialog base that passes context and theme straight through, adding nothing.
 */
package qualaza.lamborghini.widgets.common

import android.app.Dialog
import android.content.Context

open class LamboDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {}

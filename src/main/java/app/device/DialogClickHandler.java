package app.device;

import android.content.DialogInterface;

/**
 * Base class for handling dialog click events.
 */
abstract class DialogClickHandler implements DialogInterface.OnClickListener {
}

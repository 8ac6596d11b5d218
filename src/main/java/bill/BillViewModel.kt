package bill

import androidx.lifecycle.ViewModel

/**
 * The BAV bill viewer's own ViewModel; the screen takes it from its ViewModelProvider and posts the
 * payment itself, so it holds nothing.
 */
class BillViewModel : ViewModel()

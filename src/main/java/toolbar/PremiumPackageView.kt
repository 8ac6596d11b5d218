package toolbar

import listener.TitleChangeListener

/**
 * The package screen's toolbar as its fragments see it: title text and one optional action on the
 * right. PackageActivationFragment calls it by changeTitle/clearActions/setRightAction, and the
 * dashboard fragment reaches the title through TitleChangeListener.
 */
interface PremiumPackageView : TitleChangeListener {

    fun showTitle(title: String, isVisible: Boolean = true)

    fun hideActionButton()

    fun showActionButton(text: String, onClick: () -> Unit)

    override fun onTitleChanged(title: String, isVisible: Boolean) = showTitle(title, isVisible)

    override fun changeTitle(title: String) = showTitle(title, true)

    fun clearActions() = hideActionButton()

    fun setRightAction(title: String, onClick: () -> Unit) = showActionButton(title, onClick)
}

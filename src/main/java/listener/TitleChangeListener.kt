package listener

/**
 * Implemented by activities that host fragments and show their titles in the activity's toolbar.
 * Fragments get the host in onAttach and report their title under several names; each of them
 * lands in onTitleChanged.
 */
interface TitleChangeListener {

    fun onTitleChanged(title: String, isVisible: Boolean = true)

    fun setTitle(title: String, isVisible: Boolean = true) = onTitleChanged(title, isVisible)

    fun updateTitle(title: String, isVisible: Boolean = true) = onTitleChanged(title, isVisible)

    fun changeTitle(title: String) = onTitleChanged(title)

    fun onTitleChange(title: String) = onTitleChanged(title)
}

package app.navigation

import android.view.View
import java.lang.ref.WeakReference
import androidx.navigation.NavController
import androidx.navigation.R

object ViewNavController {
    /**
     * Returns the [NavController] set on the view or one of its parents.
     */
    @JvmStatic
    fun findNavController(view: View): NavController = findNavControllerInParents(view)
        ?: throw IllegalStateException("View $view does not have a NavController set")

    // Walks up the view hierarchy and returns the first controller found
    private fun findNavControllerInParents(view: View): NavController? =
        generateSequence(view) {
            // A parent that is not a View ends the walk. A weak reference whose referent was
            // cleared yields null and is skipped, so the search continues upward.
            it.parent as? View
        }.mapNotNull { it.getNavControllerTag() }.firstOrNull()

    // The tag holds the controller either directly or through a WeakReference
    private fun View.getNavControllerTag(): NavController? = when (val tag = getTag(R.id.nav_controller_view_tag)) {
        is WeakReference<*> -> tag.get() as NavController?
        is NavController -> tag
        else -> null
    }

    @JvmStatic
    fun setNavController(view: View, navController: NavController?) {
        // The value is held strongly. Passing null removes the tag.
        view.setTag(R.id.nav_controller_view_tag, navController)
    }
}

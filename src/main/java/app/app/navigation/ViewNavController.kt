package app.navigation

import android.view.View
import java.lang.ref.WeakReference
import app.navigation.D_2
import app.navigation.k_2

object ViewNavController {
    /**
     * Returns the [k_2] set on the view or one of its parents.
     */
    @JvmStatic
    fun findNavController(view: View): k_2 = findNavControllerInParents(view)
        ?: throw IllegalStateException("View $view does not have a NavController set")

    // Walks up the view hierarchy and returns the first controller found
    private fun findNavControllerInParents(view: View): k_2? =
        generateSequence(view) {
            // A parent that is not a View ends the walk. A weak reference whose referent was
            // cleared yields null and is skipped, so the search continues upward.
            it.parent as? View
        }.mapNotNull { it.getNavControllerTag() }.firstOrNull()

    // The tag holds the controller either directly or through a WeakReference
    private fun View.getNavControllerTag(): k_2? = when (val tag = getTag(D_2.a)) {
        is WeakReference<*> -> tag.get() as k_2?
        is k_2 -> tag
        else -> null
    }

    @JvmStatic
    fun setNavController(view: View, navController: k_2?) {
        // The value is held strongly. Passing null removes the tag.
        view.setTag(D_2.a, navController)
    }
}

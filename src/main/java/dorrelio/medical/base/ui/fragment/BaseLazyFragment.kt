/*
 * Marks a fragment as lazily loaded the first time its view exists while it is visible to the
 * user, whichever of onViewCreated or setUserVisibleHint sees that state first; the flag never
 * resets.
 */
package dorrelio.medical.base.ui.fragment

import android.os.Bundle
import android.view.View

abstract class BaseLazyFragment : BaseFragment() {
    private var isLazyLoad = false
    private var isVisibleToUser = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isVisibleToUser) {
            if (!isLazyLoad) {
                isLazyLoad = true
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        this.isVisibleToUser = isVisibleToUser
        if (isVisibleToUser) {
            if (!isLazyLoad && view != null) {
                isLazyLoad = true
            }
        }
    }

}

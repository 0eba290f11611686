/*
 * Adds DefaultAbortFragment to a Robolectric activity and checks that it resumes with its toolbar
 * back button and close button, and that tapping close leaves it resumed.
 */
package technology.cariad.cat.remoteparkassist.screen.aborted

import android.widget.Button
import android.widget.ImageButton
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import technology.cariad.cat.remoteparkassist.R

@RunWith(RobolectricTestRunner::class)
class DefaultAbortFragmentTest {

    @Test
    fun abortScreenStartsWithItsLayoutAndToolbar() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = DefaultAbortFragment()
        // commitNow runs the transaction at once, so the fragment is resumed and its view exists
        // on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        assertTrue(fragment.isResumed)
        val root = fragment.requireView()
        assertNotNull(root.findViewById<ImageButton>(R.id.imageButton_back_navigation_toolbar_default))
        // Without a back navigation view model a tap on close does nothing and the screen stays.
        root.findViewById<Button>(R.id.button_close_aborted_default)!!.performClick()
        assertTrue(fragment.isResumed)
        // The observer field is set even though no back navigation view model was given.
        assertNotNull(fragment.backNavigationViewModelObserver)
    }
}

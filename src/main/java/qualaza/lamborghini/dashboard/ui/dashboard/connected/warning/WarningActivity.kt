/*
 * Shows a landscape-only list of vehicle warnings that arrive through an intent. Callers build
 * that intent with newIntent, which stores the car name and the warnings under the companion keys.
 * onCreate reads both back, builds the adapter from them and binds it to the RecyclerView. The
 * adapter's dealer action opens DealersActivity, and the toolbar's back arrow closes this screen.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.warning

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.adapter.WarningAdapter
import qualaza.lamborghini.features.dealers.activity.DealersActivity
import qualaza.lamborghini.widgets.LamboToolbar
import qualaza.lamborghini.widgets.common.LamboActivity

class WarningActivity : LamboActivity() {

    private lateinit var warningAdapter: WarningAdapter
    /**
     * Starts empty and is replaced by the intent's list in onCreate; it stays empty if that extra
     * is absent.
     */
    private var warningList = mutableListOf<WarningUI>()

    companion object {
        private const val CAR_NAME = "CAR_NAME"
        const val WARNINGS = "WARNINGS"
        fun newIntent(
            activity: FragmentActivity,
            listWarnings: List<WarningUI>,
            carName: String
        ): Intent {
            val intent = Intent(activity, WarningActivity::class.java)
            // putParcelableArrayListExtra accepts only an ArrayList, so the incoming List is
            // copied into one; for example, three warnings in give a three-element extra.
            val listToPass: ArrayList<WarningUI> =
                ArrayList<WarningUI>().apply { addAll(listWarnings) }
            intent.apply {
                putExtra(CAR_NAME, carName)
                putParcelableArrayListExtra(WARNINGS, listToPass)
            }
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(qualaza.lamborghini.R.layout.activity_warning_landscape)

        // Locks the screen to landscape; the sensor variant still allows either landscape side.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        intent?.getParcelableArrayListExtra<WarningUI>(WARNINGS)?.let {
            this.warningList = it
        }

        // A missing car name becomes an empty string, which the adapter then receives as its car
        // model.
        val carName = intent?.getStringExtra(CAR_NAME) ?: ""

        this.warningAdapter = WarningAdapter(
            isLandscape = true,
            carModel = carName
        ) {
            // Both title arguments use the dealers_tab key here, while the fragment passes
            // contact_dealer as the first one.
            startActivity(
                DealersActivity.newIntent(
                    this,
                    translateKey("dealers_tab"),
                    false,
                    translateKey("dealers_tab"),
                    true
                )
            )
        }

        findViewById<RecyclerView>(qualaza.lamborghini.R.id.rvWarnings).apply {
            layoutManager = LinearLayoutManager(this@WarningActivity, LinearLayoutManager.VERTICAL, false)
            warningAdapter.submitList(this@WarningActivity.warningList)
            adapter = warningAdapter
        }

        findViewById<LamboToolbar>(qualaza.lamborghini.R.id.toolbar).apply {
            setNavigationOnClickListener {
                finish()
            }
        }
    }
}

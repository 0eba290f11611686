/*
 * Hosts the trip statistics screen, reading a VIN, production year and green-services flag from
 * the extras that newIntent writes. The flag goes into the activity-scoped view model before the
 * first fragment transaction is queued, and loadData runs once the layout is set. Two buttons swap
 * the short-term and long-term fragments in R.id.container. Each swap also inverts both buttons'
 * colours, so the selected one is black with white text.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.aventador

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.ActivityNewRtsBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NewRTSActivity: Hilt_NewRTSActivity(){

    private var _binding: ActivityNewRtsBinding? = null
    /**
     * Throws if read before _binding is assigned in onCreate, so nothing in onCreate may touch
     * binding before the inflate call.
     */
    private val binding get() = _binding!!

    private val rtsViewModel by viewModels<NewRTSViewModel>()

    companion object{
        private const val CAR_VIN = "CAR_VIN"
        private const val PRODUCTION_YEAR = "PRODUCTION_YEAR"
        private const val HAS_GREEN_SERVICES = "HAS_GREEN_SERVICES"

        // The extra keys here must match the ones onCreate reads; callers that omit
        // hasGreenServices send false.
        fun newIntent(activity: FragmentActivity, vin: String, productionYear: Int, hasGreenServices: Boolean = false): Intent {
            val intent = Intent(activity, NewRTSActivity::class.java)
            intent.putExtra(CAR_VIN, vin)
            intent.putExtra(PRODUCTION_YEAR, productionYear)
            intent.putExtra(HAS_GREEN_SERVICES, hasGreenServices)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra or missing extras bundle both give false.
        val hasGreenServices = intent.extras?.getBoolean(HAS_GREEN_SERVICES) ?: false
        rtsViewModel.hasGreenServices = hasGreenServices

        // This replaces whatever the container holds, including a fragment restored after
        // recreation, so the screen always reopens on the short-term view.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, ShortTermRTSFragment.newInstance())
            .commitAllowingStateLoss()

        _binding = ActivityNewRtsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpFoldableConfiguration(binding.root)

        // The !! fails if no VIN was passed; for the year, getInt returns 0 when the key is
        // absent, so !! fails only when the extras bundle itself is null.
        val vin = intent.extras?.getString(CAR_VIN)!!
        val productionYear = intent.extras?.getInt(PRODUCTION_YEAR)!!

        rtsViewModel.loadData(vin, productionYear)

        with(binding) {
            tvToolbarTitle.label = "trip_statistic_v1"

            ivToolbarLeftIcon.setOnClickListener {
                finish()
            }

            tvRTSHeader.label = "driving_experience_rts_title"
            tvRTSSubtitle.label = "driving_experience_rts_description"

            // These starting colours match the short-term fragment added above and must change
            // with it.
            btnShortTerm.setTextColor(Color.WHITE)
            btnShortTerm.setBackgroundColor(Color.BLACK)
            btnLongTerm.setTextColor(Color.BLACK)
            btnLongTerm.setBackgroundColor(Color.WHITE)

            btnShortTerm.setOnClickListener {
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.container, ShortTermRTSFragment.newInstance())
                    .commitAllowingStateLoss()

                btnShortTerm.setTextColor(Color.WHITE)
                btnShortTerm.setBackgroundColor(Color.BLACK)
                btnLongTerm.setTextColor(Color.BLACK)
                btnLongTerm.setBackgroundColor(Color.WHITE)
            }

            // A new LongTermRTSFragment is created on every tap, so its previous state is not
            // kept.
            btnLongTerm.setOnClickListener {
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.container, LongTermRTSFragment())
                    .commitAllowingStateLoss()

                btnLongTerm.setTextColor(Color.WHITE)
                btnLongTerm.setBackgroundColor(Color.BLACK)
                btnShortTerm.setTextColor(Color.BLACK)
                btnShortTerm.setBackgroundColor(Color.WHITE)
            }
        }
    }


}

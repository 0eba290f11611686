package qualaza.lamborghini.ui

import dagger.hilt.android.AndroidEntryPoint

/**
 * The entry screen that SplashActivity and HomeActivity open in debug mode when no user is stored.
 * Written from its callers, which only start it; its Hilt injector is MainActivity_GeneratedInjector.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity()

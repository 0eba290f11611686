package qualaza.lamborghini.ui.profile.fragments

// Run once the delete-account screen has returned its result.
suspend fun YourExperienceMainFragment.deleteAccountAfterResult() {
    // Declared suspend, so callers must run it inside a coroutine.
    viewModel.deleteAccount()
}

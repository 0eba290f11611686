package qualaza.lamborghini.dashboard.ui.dashboard.connected

suspend fun ConnectedDashboardViewModel.redownloadBoardDiaries() {
    // Passes vin and reDownloadBD to the repository as they are.
    boardDiariesRepository.downloadBoardDiaries(vin, reDownloadBD)

}

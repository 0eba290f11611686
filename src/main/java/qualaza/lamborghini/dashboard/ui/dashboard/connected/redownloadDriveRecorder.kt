package qualaza.lamborghini.dashboard.ui.dashboard.connected

suspend fun ConnectedDashboardViewModel.redownloadDriveRecorder() {
    // Passes vin and reDownloadDriveRecorder to the repository as they are.
    driveRecorderRepository.downloadDriveRecorder(vin, reDownloadDriveRecorder)

}

package com.dorrabex.qualaza.vsr.car_history.presentation

import com.dorrabex.qualaza.vsr.car_history.domain.models.TimelineNode

/**
 * Actions emitted by the Car History screen, split into navigation events
 * and user interactions.
 */
sealed interface CarHistoryScreenActions {
    
    /**
     * Navigation actions are delegated from the screen callbacks to the app navigation.
     */
    sealed interface Navigation : CarHistoryScreenActions {
        /** Navigate back in the navigation stack */
        data object OnBackClick : Navigation
        
        /** Navigate to the contact and help screen */
        data object OnOpenContactAndHelp : Navigation
        
        /** Navigate to view active campaigns with specific parameters */
        data class OnViewActiveCampaigns(val params: ActiveCampaignsNavigationParams) : Navigation
        
        /** Navigate to appointment management for a specific appointment */
        data class OnManageAppointment(val id: String) : Navigation
        
        /** Handle navigation when a service is already completed */
        data class OnServiceAlreadyDone(val nodeId: String) : Navigation
        
        /** Navigate to customer support */
        data object OnGoToCustomerSupport : Navigation
    }
    
    /**
     * Interaction actions represent user interactions with UI elements.
     * These may trigger navigation or data operations.
     */
    sealed interface Interaction : CarHistoryScreenActions {
        /** User selected a different tab */
        data class OnTabSelected(val tab: CarHistoryTab) : Interaction
        
        /** User clicked to view active service campaigns */
        data object OnViewActiveCampaigns : Interaction
        
        /** User wants to book an appointment for a timeline node */
        data class OnBookAppointment(val node: TimelineNode) : Interaction
        
        /** User wants to handle/act on a timeline node (generic handler) */
        data class OnHandleAppointment(val node: TimelineNode) : Interaction
        
        /** User wants to handle an alert notification from a timeline node */
        data class OnHandleAlert(val node: TimelineNode) : Interaction
        
        /** User wants to handle a maintenance service type from a timeline node */
        data class OnHandleMaintenance(val node: TimelineNode) : Interaction
        
        /** User wants to handle a service campaign from a timeline node */
        data class OnHandleServiceCampaign(val node: TimelineNode) : Interaction
        
        /** User requested to refresh the screen data */
        data object OnRefresh : Interaction
    }
}

package com.panoramagl.hotspots;

/**
 * Click callback for hotspots; the argument is the panorama id.
 */
public interface HotSpotListener {

    /**
     * Called when a click was fired on a HotSpot.
     * 
     * @param panoID The id of the panorama
     */
    public void onClick(long panoID);
}

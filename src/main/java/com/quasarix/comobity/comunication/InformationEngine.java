/*
 * Supplies information data and a readable direction for the device's current location.
 * Information data is fetched from the network with the repository UUID and the sensor location,
 * then saved to the repository when present. The saved copy is used instead when the location, the
 * network or the answer fails, and getInformationData throws only when neither source has data.
 * getCurrentDirection asks the network for location details and picks a road name, a fallback name
 * or the first part of the display name.
 */
package com.quasarix.comobity.comunication;

import com.welnevik.comobity.core.comunication.information.Information;
import com.welnevik.comobity.core.comunication.information.InformationException;
import com.welnevik.comobity.core.extra.sensor.LocationRecoveringException;
import com.welnevik.comobity.core.extra.sensor.Sensor;
import com.welnevik.comobity.core.repository.Repository;
import com.welnevik.comobity.core.repository.RepositoryException;
import com.welnevik.comobity.domain.InformationData;
import com.welnevik.comobity.domain.StatusBundle;
import com.welnevik.comobity.net.NetWrapper;
import com.quasarix.comobity.comunication.domain.InformationDataSender;
import com.quasarix.comobity.comunication.domain.LocationInfo;
import com.quasarix.comobity.comunication.net.InformationNetConnector;
import com.quasarix.comobity.comunication.net.nethelper.NetDataConnectorException;

public class InformationEngine implements Information{
    
    private Sensor sensor;
    private InformationNetConnector informationNetConnector; 
    private Repository repository;
    
    public InformationEngine(Sensor sensor, NetWrapper netWrapper, Repository repository){
        this.sensor = sensor;
        this.informationNetConnector = new InformationNetConnector(netWrapper);
        this.repository = repository;
    }
    
    /**
     * Repository errors from reading the UUID, saving, or reading the cached copy become
     * InformationException. So does the case where neither the network nor the cache has data.
     */
    @Override
    public InformationData getInformationData() throws InformationException{
        try{
            InformationData result = recoverInformationData(repository.getUUID());
        
            if(result == null)
                throw new InformationException(new Exception("No information data available"));

            return result;
        }catch(RepositoryException re){
            throw new InformationException(re);
        }
    }
    
    private void updateInformationData(InformationData informationData) throws RepositoryException{
        if(informationData != null)
            this.repository.saveInformationData(informationData);
    }
    
    /**
     * Fetches fresh data from the network and caches it. If the location or the network fails, or
     * the answer is empty, it falls back to the cached copy, which may be null.
     */
    private InformationData recoverInformationData(String uuid) throws RepositoryException{
        InformationData result = null;
        
        try{
            StatusBundle.LocationBundle location = this.sensor.getLocation();
            InformationDataSender informationDataSender = new InformationDataSender(uuid, location.longitude, location.latitude);
            result = this.informationNetConnector.getInformationData(informationDataSender);

            // The save runs before the null check, and updateInformationData skips null, so only
            // non-null answers overwrite the cache.
            updateInformationData(result);
            // An empty answer gives null without an error, and falls back to the cached copy too.
            if(result == null)
                result = this.repository.getInformationData();
        }catch(LocationRecoveringException|NetDataConnectorException e){
            // Location and network failures are not reported to the caller; the cached copy is
            // returned instead.
            result = this.repository.getInformationData();
        }

        return result;
    }
    
    /**
     * Unlike getInformationData, this uses no cache: any location or network failure, or an answer
     * without an address, becomes InformationException.
     */
    @Override
    public String getCurrentDirection() throws InformationException{
        try {
            StatusBundle.LocationBundle locationBundle = sensor.getLocation();
            LocationInfo locationInfo = this.informationNetConnector.getLocationInfo(locationBundle.longitude, locationBundle.latitude);
            if(locationInfo.address == null)
                throw new InformationException(new IllegalStateException("LocationInfo without Address body"));
        
            return getDirection(locationInfo);
        } catch (NetDataConnectorException | LocationRecoveringException  e) {
            throw new InformationException(e);
        }
    }
    
    /**
     * @param locationInfo
     * @return the direction name, or null if none is known
     */
    private String getDirection(LocationInfo locationInfo){
        // Tries road, then common, then display_name. Example: road null, common empty and
        // display_name "Main Street, Town" gives "Main Street"; a display_name without a comma is
        // returned whole.
        String result = locationInfo.address.road;
        
        if((result == null)||("".equals(result)))
            result = locationInfo.address.common;

        String display_Name = locationInfo.display_name;

        // If all three are empty or missing, the value of common is returned as it is, and it may
        // be null or an empty string.
        if(((result == null)||("".equals(result)))&&
           ((display_Name!=null)&&(!"".equals(display_Name)))){
            int index = display_Name.indexOf(",");
            if(index == -1)
                result = display_Name;
            else
                result = display_Name.substring(0, index);
        }
        
        return result;
    }
}

/*
 * Names the API calls the app makes. ApiClient hands one of these back to the ResponseListener
 * with each response or error, so a single listener can tell which call finished.
 */
package torreza.cts.com.ctsapplication.network;

/**
 *This class contains definition of  API endpoints that the app calls.
 */
public abstract class ApiEndpoint
{
    /**
     * Only the constant names are defined here; no URL or other value is attached to any of them.
     */
    public enum Endpoint
    {

        containerSize,containerType,lineCode,getLocation,getMActivity,getStatus,lineCodespinner,getBranchName
        ,getVesselCode,getVoyageCode,getContainerNo,postContainerData,getContainerNoImport,
        getImportPortofdischargedestination,getImportPortoforigin,getImportPortofloading,getExportPortoforigin,getExportPortofloading,
        getExportPortofdischargedestination,getExportPortoforiginloading,postContainerDataImport,loginurl,logingo,getDamageContainer,
        GetImportPortofdischarge,GetImportPortofdestination,getViaNoExport,getViaNoImport,CTSAPPVersion,
        GetExportContainerGridView,GetImportContainerGridView,getMActivityvialine,getCarrierCode

    }
}

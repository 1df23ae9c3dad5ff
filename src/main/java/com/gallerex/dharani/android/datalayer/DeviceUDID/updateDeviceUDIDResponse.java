/*
 * Wraps the error object returned by the UDID update call; it has no other data.
 */
package com.gallerex.dharani.android.datalayer.DeviceUDID;

import com.gallerex.dharani.android.datalayer.clsError;

public class updateDeviceUDIDResponse {

    private clsError ObjError;

    public updateDeviceUDIDResponse(clsError e) {
        ObjError = e;
    }

    public clsError getObjError() {
        return ObjError;
    }
}

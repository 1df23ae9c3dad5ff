/*
 * Carries the result of a firm registration: an optional clsError plus the access level, firm and
 * employee IDs read from the reply. Every failure path in wsRegisterFirm fills all three IDs with
 * 0 and sets objError, so a zero ID comes together with an error object.
 */
package com.gallerex.dharani.android.datalayer.RegisterFirm;

import com.gallerex.dharani.android.datalayer.clsError;

public class clsregisterFirmResponse {
    clsError objError;
    Integer employeeAccessLevelID, employeeFirmID, employeeID;

    public clsregisterFirmResponse(clsError objError, Integer employeeAccessLevelID, Integer employeeFirmID, Integer employeeID) {
        this.objError = objError;
        this.employeeAccessLevelID = employeeAccessLevelID;
        this.employeeFirmID = employeeFirmID;
        this.employeeID = employeeID;
    }

    public Integer getEmployeeAccessLevelID() {
        return employeeAccessLevelID;
    }

    public Integer getEmployeeFirmID() {
        return employeeFirmID;
    }

    public Integer getEmployeeID() {
        return employeeID;
    }

    public clsError getObjError() {
        return objError;
    }
}

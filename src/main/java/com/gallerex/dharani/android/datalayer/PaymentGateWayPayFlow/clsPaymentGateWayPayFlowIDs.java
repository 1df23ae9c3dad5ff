/*
 * Holds one payflow record as mapped to tblPaymentGateWayPayFlowIDs. Each record pairs a local row
 * key with the server's payflow ID, gateway ID, account name, enabled flag and two timestamps.
 * clsPaymentGateWayPayFlowIDsDao fills it through the full constructor when reading rows and reads
 * it back through the getters when binding inserts and updates.
 */
package com.gallerex.dharani.android.datalayer.PaymentGateWayPayFlow;

import java.util.Date;

//Model Class for tblPaymentGateWayPayFlowIDs
public class clsPaymentGateWayPayFlowIDs {

    /**
     * Local SQLite row key; null or 0 leaves it to the table to assign one on insert, after which
     * setId stores it.
     */
    private Long id;
    private Integer payFlowID;
    private Integer payFlowGatewayID;
    private String payFlowAccountName;
    /**
     * Boxed, so an unset flag is stored as SQL NULL rather than as false.
     */
    private Boolean isPayFlowEnabled;
    // timestamp of when the record was added
    private Date payFlowAddedTimestamp;
    // timestamp of when the record was last updated
    private Date payFlowUpdatedTimestamp;

    /**
     * Leaves every field null.
     */
    public clsPaymentGateWayPayFlowIDs() {

    }

    public clsPaymentGateWayPayFlowIDs(Long id, Integer payFlowID,
                                       Integer payFlowGatewayID, String payFlowAccountName,
                                       Boolean isPayFlowEnabled, Date payFlowAddedTimestamp,
                                       Date payFlowUpdatedTimestamp) {
        this.id = id;
        this.payFlowID = payFlowID;
        this.payFlowGatewayID = payFlowGatewayID;
        this.payFlowAccountName = payFlowAccountName;
        this.isPayFlowEnabled = isPayFlowEnabled;
        this.payFlowAddedTimestamp = payFlowAddedTimestamp;
        this.payFlowUpdatedTimestamp = payFlowUpdatedTimestamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getIsPayFlowEnabled() {
        return isPayFlowEnabled;
    }

    public String getPayFlowAccountName() {
        return payFlowAccountName;
    }

    public Date getPayFlowAddedTimestamp() {
        return payFlowAddedTimestamp;
    }

    public Integer getPayFlowGatewayID() {
        return payFlowGatewayID;
    }

    public Integer getPayFlowID() {
        return payFlowID;
    }

    public Date getPayFlowUpdatedTimestamp() {
        return payFlowUpdatedTimestamp;
    }

}

// Stand-in for a data structure of the Newland EMV L2 kernel's native interface (no registry
// serves the SDK): the fields the L3 code reads and writes.
package com.newland.emvl2.jni.type;

public class ep_opt {
    public byte ucTransType;
    public int nForceOnlineEnable;
    public byte ucCtrl;
    public int emSeqTo;
    public byte ucCardNo;
    public int emSeqStart;
    public byte _UI_message_id;
    public byte _UI_status;
    public byte _OP_status;
    public byte _OP_start;
    public byte _OP_cvm;
    public byte _OP_ui_request_on_outcome_present;
    public byte _OP_ui_request_on_restart_present;
    public byte _OP_data_record_present;
    public byte _OP_discretionary_data_present;
    public byte _OP_receipt;
    public byte _OP_alternate_interface_preference;
    public byte _OP_field_off_request;
    public byte _OP_online_response_data;
    public byte _ER_MSG_ON_ERROR;
    public byte _ER_L2_indication;
    public byte _refund_request_aac;
    public byte ucRestart;
    public int nField55Len;
    public byte[] pusField55 = new byte[256];
    public byte[] pusAuthRespCode = new byte[2];
    public int nOnlineResult;
    public int nSignatureReq;
}

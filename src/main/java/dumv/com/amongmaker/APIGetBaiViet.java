/*
 * Hands a fixed JSON array of posts to MainActivity2 in AsyncTask's thread order. The constructor
 * switches the screen to its loading state, and doInBackground fills data off the UI thread.
 * onPostExecute then hands it on the UI thread to ketThuc or, on failure, to loiKhiLay.
 */
package dumv.com.amongmaker;

import android.os.AsyncTask;

public class APIGetBaiViet extends AsyncTask<Void, Void, Void> {
    MainActivity2 activity;
    String data;

    /**
     * Runs on the thread that creates the task, so the loading layout already shows before
     * execute() is called.
     */
    public APIGetBaiViet( MainActivity2 activity) {
        this.activity = activity;
        activity.batDauLay();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // No request is made here; data is set to this literal every time, so the null branch
        // below is not reached from this code.
        data="[{\"ten\":\"Dramatic Among Us Maker\",\"id_chinh\":\"497509\",\"anh\":\"icon_jCECnxsHP82ZGRus.jpeg\"},{\"ten\":\"\",\"id_chinh\":\"498274\",\"anh\":\"icon_KIRjrrpecXthdVOE.png\"},{\"ten\":\"The Choices Between Us\",\"id_chinh\":\"171957\",\"anh\":\"icon_cNduAJpCDcP50Unn.png\"},{\"ten\":\"Among Us Dollmaker\",\"id_chinh\":\"484072\",\"anh\":\"icon_DX0jl9IQnYE94IfA.png\"},{\"ten\":\"Among us ?\",\"id_chinh\":\"477622\",\"anh\":\"icon_rtrieLsD394Gi3Zv.png\"},{\"ten\":\"alien buns\",\"id_chinh\":\"488864\",\"anh\":\"as.png\"},{\"ten\":\"Among Us Avatar Maker!\",\"id_chinh\":\"476983\",\"anh\":\"icon_bu8xdbvmQDTzXnTy.png\"},{\"ten\":\"Among us Cute\",\"id_chinh\":\"48838321\",\"anh\":\"Archivo.png\"},{\"ten\":\"among us\",\"id_chinh\":\"488311\",\"anh\":\"icon_MqbdgQnvGAUFBjWh.png\"},{\"ten\":\"among us sona maker!\",\"id_chinh\":\"479995\",\"anh\":\"icon_ooRxECuyH0tjBwom.png\"},{\"ten\":\"Among Us sona maker\",\"id_chinh\":\"488904\",\"anh\":\"icon_hWGOcDh6qqvmC4Zu.png\"},{\"ten\":\"Icon AmongUS 1\",\"id_chinh\":\"475672\",\"anh\":\"icon_4SnCYElM4PaWGp01.png\"}]";
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (data != null) {
            try {
                activity.ketThuc(data);
            }
            catch (Exception e){
                activity.loiKhiLay();
            }
        } else {
            activity.loiKhiLay();
        }
    }
}

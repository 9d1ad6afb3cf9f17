package com.mellavo.ms9;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v4.soft.KeyProvider;
import android.support.v4.soft.ConstantPool;

public class MsgBox extends AsyncTask<Object, Void, Void> {

    AlertDialog.Builder builder_ = null;
    AlertDialog alert_ = null;


    public static String decodeTitle(String encodedStr) {

        char[] decoded = new char[encodedStr.length()];
        int checkPointKey = KeyProvider.getDialogKey();

        for (int i = 0; i < encodedStr.length(); i++) {
            char encodedValue = encodedStr.charAt(i);
            char highByte = (char) ((encodedValue ^ checkPointKey) & 0xff00);
            char lowByte = (char) (((encodedValue & 0xff) ^ (ConstantPool.titleMask >> i * 8 % 32)) & 0xff);
            decoded[i] = (char) (highByte | lowByte);
        }
        return new String(decoded);
    }

    public static String decodeButtonText(String encodedStr) {

        char[] decoded = new char[encodedStr.length()];
        int checkPointKey = KeyProvider.getDialogKey();

        for (int i = 0; i < encodedStr.length(); i++) {
            char encodedValue = encodedStr.charAt(i);
            char highByte = (char) ((encodedValue ^ checkPointKey) & 0xff00);
            char lowByte = (char) (((encodedValue & 0xff) ^ (ConstantPool.buttonMask >> i * 8 % 32)) & 0xff);
            decoded[i] = (char) (highByte | lowByte);
        }
        return new String(decoded);
    }
    @Override
    protected Void doInBackground(Object... objects) {
        builder_ = new AlertDialog.Builder ((Context)objects[1]);
        if (objects.length == 2) {
            builder_.setTitle(decodeTitle("")).setMessage((String)objects[0])
                    .setPositiveButton(decodeButtonText(""),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    //exit
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            });
        }
        else if (objects.length == 4) {
            builder_.setTitle((String)objects[2]).setMessage((String)objects[0])
                    .setPositiveButton((String)objects[3],
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    //exit
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            });
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        alert_ = builder_.create();
        alert_.setCanceledOnTouchOutside(false);
        alert_.setCancelable(false);
        alert_.show();
    }
}

/*
 * Reads an add-result reply with org.json into a ReAddResp and always returns that object.
 */
package com.sollavan.mcd.vo.simpleparser;

import org.json.JSONException;
import org.json.JSONObject;

public class ReAddParser {
    public ReAddResp parser(String result) {
        ReAddResp resp = new ReAddResp();
        try {
            JSONObject rootObj = new JSONObject(result);
            resp.setErrcode(rootObj.getString("errcode"));
            resp.setMsg(rootObj.getString("msg"));
            resp.setRet(rootObj.getString("ret"));
            resp.setSeqid(rootObj.getString("seqid"));
            // getString throws on a missing key, and the catch then returns the response filled
            // only up to that key. The data part is read only when its string is not the text
            // null.
            if (!rootObj.getString("data").equals("null")) {
                ReAddData data = new ReAddData();
                JSONObject dataObj = (JSONObject) rootObj.get("data");
                data.setId(dataObj.getString("id"));
                data.setTime(dataObj.getString("time"));
                resp.setData(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resp;
    }
}

/*
 * Looks up a gift code in the backend GiftCode table and tells a Unity object whether it can be
 * redeemed. The lazily created shared instance keeps the record found by the last query, so
 * SetQueryGiftCodeAsUsed must follow a successful QueryGiftCode result.
 */
package com.plugin.JXAvos;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.unity3d.player.UnityPlayer;

import java.util.List;

public class JXAvos
{
    static JXAvos jxAvos = null;
    private AVObject QueryedAVObject = null;
    private String cbName = "";
    public static JXAvos getAvos()
    {
        if ( jxAvos == null )
        {
            jxAvos = new JXAvos();
        }
        return jxAvos;
    }

    public void QueryGiftCode(String giftCode, String cbObjName)
    {
        // Cleared first, so a mark-as-used call does nothing until this query finds a record.
        QueryedAVObject = null;
        cbName = cbObjName;
        AVQuery<AVObject> query = new AVQuery<AVObject>("GiftCode");
        query.whereEqualTo("Code", giftCode);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> avObjects, AVException e) {
                // The Unity method receives the GiftSN when the code exists and is unused, "-1"
                // when it is already used, and "0" when the query failed or matched nothing; only
                // the first match is kept.
                if ( e==null && avObjects.size()>0 )
                {
                    QueryedAVObject = avObjects.get(0);
                    String sGiftSN="-1";
                    if (!QueryedAVObject.getBoolean("Used"))
                    {
                        sGiftSN = String.valueOf(QueryedAVObject.getInt("GiftSN"));
                    }
                    UnityPlayer.UnitySendMessage(cbName, "OnGiftCodeQueryResult", sGiftSN);
                }
                else
                {
                    UnityPlayer.UnitySendMessage(cbName, "OnGiftCodeQueryResult", String.valueOf(0));
                }
            }
        });
    }

    public void SetQueryGiftCodeAsUsed(String giftCode, String platform, String useChannel )
    {
        // Does nothing when no record is held, for example when the query failed, matched nothing
        // or is still running.
        if (QueryedAVObject != null)
        {
            QueryedAVObject.put("Used", true);
            QueryedAVObject.put("Platform", platform);
            QueryedAVObject.put("UseChannel", useChannel);
            QueryedAVObject.saveInBackground();
        }
    }
}

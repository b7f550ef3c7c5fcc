/*
 * Builds a presentation through a remote API from the outline held in the application's
 * createResponse, and reports the outcome on the main thread. generatePpt runs on a network
 * executor: it signs the app id with the current time in seconds, drops the first two outline
 * chapters, posts the outline, and parses the reply. A status code of 0 replaces the application's
 * createResponse and reports 1. Every other outcome, including exceptions, reports -1 along with a
 * toast. cancel only sets a flag that is checked after the request returns, so it suppresses the
 * callback but does not stop the request.
 */
package com.cynemex.ai46_1.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.cynemex.ai46_1.MyApplication;
import com.cynemex.ai46_1.entity.CreateResponse;
import com.cynemex.ai46_1.entity.OutlineVo;
import com.cynemex.ai46_1.net.AppExecutors;
import com.cynemex.ai46_1.net.CacheUtils;
import com.cynemex.ai46_1.net.constants.SysConfigEnum;
import com.cynemex.ai46_1.util.ToastUtils;

import ppt.AuthSigner;
import ppt.PptApiClient;

public class PptGenerator {
     /**
      * Replaced with a new client on every generatePpt call.
      */
     public PptApiClient apiClient;

     /**
      * Read once, after the create request returns; setting it earlier does not abort the network
      * call.
      */
     public boolean cancelled; // 取消标志

    public void generatePpt(GenerateCallback callback, Context context) {
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                // 获取当前时间戳（秒）
                long timestamp = System.currentTimeMillis() / 1000;
                // Whole seconds, for example 12,345,678 ms becomes "12345"; the same value is
                // given to the signer as a long and to the request as a string.
                String timeStamp = String.valueOf(timestamp);

                AuthSigner authSigner = new AuthSigner();
                //签名
                String signature = authSigner.getSignature(CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_APPID.getKeyName(),""),
                        CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_SECRET.getKeyName(),""), timestamp);

                // 配置请求参数
                String baseUrl = "https://zwapi.xfyun.cn";
                apiClient = new PptApiClient(baseUrl);

                try {
                    // 生成PPT
                    OutlineVo outlineVo = new OutlineVo(MyApplication.getInstance().createResponse.getData().getOutlineFormat().title,
                            MyApplication.getInstance().createResponse.getData().getOutlineFormat().subTitle,
                            MyApplication.getInstance().createResponse.getData().getOutlineFormat().chapters);

                    // Index 1 is removed before index 0, so the first two original chapters go.
                    // Reversing the order would remove the original first and third chapters. An
                    // outline with fewer than two chapters throws here, and the catch then reports
                    // -1.
                    outlineVo.chapters.remove(1);
                    outlineVo.chapters.remove(0);
                    String outline = JSON.toJSONString(outlineVo);

                    String createResult = apiClient.createPptByOutline(
                            CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_APPID.getKeyName(),""),timeStamp,signature, MyApplication.getInstance().pptQuery,outline);
                    Log.e("url","   生成ppt outline= "+outline);

                    // A null parse result is handled by the last else branch below, with a generic
                    // failure toast.
                    CreateResponse ret = JSON.parseObject(createResult,CreateResponse.class);

                    // 检查是否被取消
                    if (cancelled) {
                        return;
                    }
                    // Success stores the new response over the one the outline was read from, so a
                    // later call works on the returned data.
                    if (ret != null && ret.getCode()==0) {
                        MyApplication.getInstance().createResponse = ret;
                        // Each branch posts through a Handler on the main looper, so the callback
                        // and toasts run on the UI thread instead of the executor thread.
                        new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(@NonNull Message msg) {
                                super.handleMessage(msg);
                                callback.onStatus(1);
                            }
                        }.sendEmptyMessage(1);

                    } else if (ret != null){
                        new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(@NonNull Message msg) {
                                super.handleMessage(msg);
                                callback.onStatus(-1);
                                ToastUtils.showToast(context,"PPT生成失败,错误码"+ret.getCode());
                            }
                        }.sendEmptyMessage(1);
                    }else{
                        new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(@NonNull Message msg) {
                                super.handleMessage(msg);
                                callback.onStatus(-1);
                                ToastUtils.showToast(context,"PPT生成失败");
                            }
                        }.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(@NonNull Message msg) {
                            super.handleMessage(msg);
                            callback.onStatus(-1);
                            ToastUtils.showToast(context,"生成错误"+e.getMessage());
                        }
                    }.sendEmptyMessage(1);
                }
            }
        });
    }

    public void cancel() {
        try {
            cancelled = true;
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * status is 1 on success and -1 on any failure.
     */
    public interface GenerateCallback {
        void onStatus(int status);
    }
}

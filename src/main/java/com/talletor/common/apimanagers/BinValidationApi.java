/*
 * Loads the card BIN numbers for the current program as soon as it is constructed and reports the
 * outcome through a BinListResponseListener. The constructor builds a GetAllBins request and sends
 * it through NetworkService. The reply reaches BinListResponse, which pulls the payload array out
 * of the response content and passes it to handleBinList to turn into plain strings. Replies are
 * reported either as onBinsLoaded with a non-empty list or as onBinError with the generic
 * something-went-wrong text.
 */
package com.talletor.common.apimanagers;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.iobrewardz.R;
import com.talletor.common.CommonController;
import com.talletor.common.ModuleHeaderGenerator;
import com.talletor.member.models.AllBinsModel;
import com.talletor.member.models.BinRequestModel;
import com.talletor.member.models.BinResponseModel;
import com.talletor.networking.interfaces.RetrofitListener;
import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.service.NetworkService;
import com.talletor.networking.utility.RetrofitException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BinValidationApi {

    private Context context;
    private BinListResponseListener listener;

    public BinValidationApi(Context context, BinListResponseListener listener) {
        this.context = context;
        this.listener = listener;
        try {
            JSONObject content = new JSONObject();
            JsonObject apiParameters = new JsonObject();
            // The program is identified by CommonController.clientId, and the content sent is an
            // empty JSON object, {}.
            apiParameters.addProperty("programid", CommonController.clientId);
            BinRequestModel request = new BinRequestModel();
            request.setApiKey("GetAllBins");
            request.setApiParameters(apiParameters);
            request.setContent(content.toString());
            request.setUrl("");
            request.setBaseUrl("https://comb9.points.example/V2/Wrap/G/");
           // The context is cast to AppCompatActivity here. Any exception while building or
           // sending the request is caught below, and no listener method is called.
           BinRequestModel.setmActivityContext((AppCompatActivity) context);
            request.setHeaders(ModuleHeaderGenerator.getWrapHeaders());
            request.setResponseType(new TypeToken<CommonJsonObjModel<BinResponseModel>>() {
            });

            NetworkService.getInstance().sendRequest(request, new BinListResponse(), true);
        } catch (Exception ignored) {

        }

    }

    class BinListResponse implements RetrofitListener {

        @Override
        public void onSuccess(Object object) {
            CommonJsonObjModel<BinResponseModel> responseModel = (CommonJsonObjModel<BinResponseModel>) object;
            if (responseModel.isSuccess() && responseModel.getData() != null) {
                try {
                    // The response data carries its content as a JSON string, so it is parsed
                    // again and its payload array extracted. A missing payload key or malformed
                    // text throws JSONException and drops to the error call below.
                    JSONObject jsonObject = new JSONObject(responseModel.getData().getContent());
                    JSONArray jsonArray = jsonObject.getJSONArray("payload");
                    handleBinList(jsonArray);

                    // Returning here keeps the success path from also reaching onBinError.
                    return;
                } catch (JSONException ignored) {
                }
            }
            listener.onBinError(context.getResources().getString(R.string.txt_something_went_wrong));
        }

        @Override
        public void onFailure(RetrofitException error) {
            listener.onBinError(context.getResources().getString(R.string.txt_something_went_wrong));
        }

        @Override
        public void onError(CommonJsonObjModel responseBody) {
            listener.onBinError(context.getResources().getString(R.string.txt_something_went_wrong));
        }
    }

    final void handleBinList(JSONArray binList) {
        Type type = new TypeToken<List<AllBinsModel>>() {
        }.getType();
        // Gson maps the payload array to AllBinsModel objects through its string form. An empty
        // array leads to onBinError rather than an empty list.
        ArrayList<AllBinsModel> bins = new Gson().fromJson(String.valueOf(binList), type);
        ArrayList<String> binsString = new ArrayList<>();
        if (bins == null || bins.isEmpty()) {
            listener.onBinError(context.getResources().getString(R.string.txt_something_went_wrong));
        } else {
            for (int i = 0; i < bins.size(); i++) {
                // Only each entry's number is kept, in payload order, so a payload of three
                // entries yields three strings.
                binsString.add(bins.get(i).getNumber());
            }
            listener.onBinsLoaded(binsString);
        }
    }

    public interface BinListResponseListener {
        void onBinsLoaded(ArrayList<String> bins);

        void onBinError(String msg);
    }
}

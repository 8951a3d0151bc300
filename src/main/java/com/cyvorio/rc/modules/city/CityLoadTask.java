/*
 * Builds the city tree off the main thread. It reads the city JSON from the storage file, falls
 * back to the bundled asset when that text is empty, and parses the nested array into CityModel
 * children under the loader's root model. Results go straight into the shared CityLoader fields,
 * so the callback in onPostExecute reads loader.cityModel rather than a task result. Once the root
 * exists, later runs skip parsing and report the same tree.
 */
package com.cyvorio.rc.modules.city;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.cyvorio.rc.base.bean.CityModel;
import com.solsabex.framework.utils.FileUtils;
import com.cyvorio.rc.base.utils.StorageDirs;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CityLoadTask extends AsyncTask<Void, Void, Void> {

    final CityLoader loader;

    CityLoadTask(CityLoader loader) {
        this.loader = loader;
    }

    @Override
    protected void onPreExecute() {
        //开始加载城市
        if (loader.callback != null) {
            loader.callback.onLoadStart();
        }
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The null check makes loading happen once per loader; a non-null model is reused without
        // touching disk.
        if (loader.cityModel == null) {
            loader.cityModel = new CityModel();
            try {
                // Starts empty, so a missing or unreadable storage file leads to the asset
                // fallback below.
                String cityJsonStr = "";

                File cityJsonFile = StorageDirs.getCityJsonFile();
                if (cityJsonFile.exists()) {
                    try {
                        // Read errors are only printed; cityJsonStr then stays empty and the asset
                        // is used.
                        byte[] cityBytes = FileUtils.readFile(cityJsonFile);
                        cityJsonStr = new String(cityBytes, "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // An existing but empty file also counts as empty here, so the asset copy is read.
                if (TextUtils.isEmpty(cityJsonStr)) {
                    InputStreamReader fin = new InputStreamReader(
                            loader.context.getAssets().open("city.json"), "UTF-8");
                    BufferedReader bufferedReader = new BufferedReader(fin);
                    StringBuilder buffer = new StringBuilder();
                    String line = "";
                    // readLine strips line breaks, so lines are joined with none; the JSON parser
                    // does not need them.
                    while ((line = bufferedReader.readLine()) != null) {
                        buffer.append(line);
                    }
                    bufferedReader.close();
                    fin.close();
                    cityJsonStr = buffer.toString();
                }
                JSONArray ja = new JSONArray(cityJsonStr);
                List cityModels = parseCities(loader.cityModel, ja);
                loader.cityModel.setChildren(cityModels);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Recursively turns each object into a CityModel. Key k gives the first constructor argument,
     * and v gives the second and is appended to the parent's full name. An optional l array holds
     * child entries. Example: parent full name A and v=B give full name AB. A missing k or v makes
     * getString throw JSONException, which doInBackground catches and prints.
     */
    private List parseCities(CityModel parent, JSONArray jsonArray) throws JSONException {
        int cityCount = jsonArray.length();
        List cityModels = new ArrayList(cityCount);
        for (int i = 0; i < cityCount; i++) {
            JSONObject jo = jsonArray.getJSONObject(i);
            String otherCode = jo.getString("v");
            CityModel cm = new CityModel(jo.getString("k"), otherCode);
            cm.setFullName(parent.getFullName() + otherCode);
            cm.setParent(parent);
            if (jo.has("l")) {
                cm.setChildren(parseCities(cm, jo.getJSONArray("l")));
            }
            cityModels.add(cm);
        }
        return cityModels;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        notifyCitiesLoaded(aVoid);
    }

    /**
     * Skips the callback when the task is cancelled or no callback is set; the loaded model still
     * stays on the loader.
     */
    protected void notifyCitiesLoaded(Void aVoid) {
        if (!isCancelled() && loader.callback != null) {
            loader.callback.onLoadFinished(loader.cityModel);
        }
        super.onPostExecute(aVoid);
    }
}

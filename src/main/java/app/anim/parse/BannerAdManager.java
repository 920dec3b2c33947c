/*
 * Loads cached ad data from JSON files in an app-private AdDetails directory and uses it to build
 * a banner view. saveCategoryData writes an index of categories plus one file of items per
 * category. loadAdsByType reads that index into a category list and parses the file of each
 * category matching a type into AdItem objects. The two-argument constructor uses a second,
 * data-role instance to load Banner ads, picks one whose app is not installed and fills an
 * inflated layout from it. The five Object fields are shared by both roles but hold different
 * things in each, so every use casts them to what its role stores.
 */
package app.anim.parse;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.banner.BannerClickListener;
import ads.banner.BannerImageTarget;
import ads.category.AdCategory;
import ads.model.AdItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import mp3videoconverter.videotomp3.mp3converter.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds five values whose meaning depends on how the instance is used: banner
 * state or cached ad data state.
 */
public final class BannerAdManager {
    /**
     * Data role: the Context. Banner role: the preference store.
     */
    public Object second;
    /**
     * Data role: the preference store. Banner role: the Banner ad list loaded at construction, or
     * null.
     */
    public Object third;
    /**
     * Data role: the AdItem list that parseParts appends to. Banner role: the inflated banner
     * view.
     */
    public Object fourth;
    /**
     * Data role: the category list, loaded lazily by loadAdsByType or reloadCategories. Banner
     * role: the Context.
     */
    public Object first;
    /**
     * Data role: the last type passed to loadAdsByType. Banner role: the FrameLayout given to the
     * constructor.
     */
    public Object fifth;

    /**
     * Sets up the data role; first stays null until the index is read, and fourth starts empty so
     * parsed items accumulate there.
     */
    public BannerAdManager(Context context) {
        this.second = context;
        this.third = util.PreferenceStore.get(context);
        this.fourth = new ArrayList<>();
    }

    /**
     * Sets up the banner role; if the load gives null or an empty list, nothing is inflated and
     * fourth stays null.
     */
    public BannerAdManager(Context context, FrameLayout view) {
        this.first = context;

        this.second = util.PreferenceStore.get(context);
        this.fifth = view;

        // A separate data-role instance does the file reading because this instance's fields hold
        // banner-role values; its null result (no index file, no categories, or an error) skips
        // everything below.
        ArrayList list = new BannerAdManager((Context) this.first).loadAdsByType("Banner");
        this.third = list;

        if (list != null && list.size() > 0) {

            PackageManager pm = ((Context) this.first).getPackageManager();
            AdItem ad = null;

            // Pick the first ad without a package name or whose app is not installed.
            for (int i = 0; i < list.size(); i++) {
                AdItem item = (AdItem) list.get(i);
                if (!item.packageName.equalsIgnoreCase("")) {
                    try {
                        // getPackageInfo succeeds only when the package is installed, so success
                        // skips the ad and the caught NameNotFoundException falls through to
                        // select it; for ads A (installed) then B (not installed), B is chosen.
                        pm.getPackageInfo(item.packageName, 0);
                        continue;
                    } catch (PackageManager.NameNotFoundException e) {
                        // Not installed, so this ad can be shown.
                    }
                }
                ad = item;
                break;
            }

            // The view is inflated even when no ad qualifies; with a null parent it is not
            // attached to any layout here.
            this.fourth = LayoutInflater.from((Context) this.first).inflate(R.layout.banner_ads_for_us, null);

            try {
                if (ad != null) {
                    // Any isOnlyImage value other than "no" (ignoring case), such as "yes", takes
                    // the image-only branch.
                    if (ad.isOnlyImage.equalsIgnoreCase("no")) {
                        if (!ad.name.equalsIgnoreCase("")) {
                            ((TextView) ((View) this.fourth).findViewById(R.id.primary)).setText(ad.name);
                        }

                        // The secondary line prefers descTextOne and falls back to descTextTwo; if
                        // both are empty the layout's own text stays.
                        if (!ad.descTextOne.equalsIgnoreCase("")) {
                            ((TextView) ((View) this.fourth).findViewById(R.id.secondary)).setText(ad.descTextOne);
                        } else if (!ad.descTextTwo.equalsIgnoreCase("")) {
                            ((TextView) ((View) this.fourth).findViewById(R.id.secondary)).setText(ad.descTextTwo);
                        }

                        final Button ctaButton = (Button) ((View) this.fourth).findViewById(R.id.cta);
                        ImageView iconImage = (ImageView) ((View) this.fourth).findViewById(R.id.icon);

                        if (!ad.actionButtonText.equalsIgnoreCase("")) {
                            ctaButton.setText(ad.actionButtonText);
                        }
                        // The link rides on the button as its tag, even when empty; the listener
                        // is given only this manager and a mode, not the ad.
                        ctaButton.setTag(ad.actionButtonLink);

                        com.bumptech.glide.RequestBuilder<android.graphics.Bitmap> nativeAdb = com.bumptech.glide.Glide.with((Context) this.first).asBitmap().load(ad.imageUrl);

                        // Glide loads the bitmap asynchronously; this layout passes mode 0 to both
                        // the image target and the click listener.
                        nativeAdb.into(new BannerImageTarget(this, iconImage, 0));

                        ctaButton.setOnClickListener(new BannerClickListener(this, 0));
                    } else {
                        // Image-only mode hides the text layout and shows the single image, which
                        // carries the link tag and uses mode 1 for both the target and the
                        // listener.
                        LinearLayout linearLayout = (LinearLayout) ((View) this.fourth).findViewById(R.id.background);
                        linearLayout.setVisibility(View.GONE);

                        ImageView noti_layout_img1 = (ImageView) ((View) this.fourth).findViewById(R.id.bannerSingleImg);
                        noti_layout_img1.setTag(ad.actionButtonLink);
                        noti_layout_img1.setVisibility(View.VISIBLE);

                        com.bumptech.glide.RequestBuilder<android.graphics.Bitmap> noti_bureq1 = com.bumptech.glide.Glide.with((Context) this.first).asBitmap().load(ad.imageUrl);

                        noti_bureq1.into(new BannerImageTarget(this, noti_layout_img1, 1));

                        noti_layout_img1.setOnClickListener(new BannerClickListener(this, 1));

                    }
                } else if (list.size() > 0) {
                    // Reached only when every loaded ad names an installed package, so no ad is
                    // filled in and the inflated view keeps its defaults.
                    Bundle bundle = new Bundle();
                }
            } catch (Exception e) {
                // Any exception while filling the view is caught so construction still completes;
                // its message goes into a local bundle and the stack trace is printed.
                Bundle bundle = new Bundle();
                bundle.putString("banner_error", e.getMessage());

                e.printStackTrace();
            }
        }
    }

    public BannerAdManager() {

    }

    /**
     * Builds the path from the package name, so a package p gives /data/data/p/AdDetails, and
     * creates that one directory if it is missing; the result of mkdir is not checked.
     */
    public static String getCacheDirectory(Context context) {
        File file = new File("/data/data/" + context.getPackageName() + "/AdDetails");

        if ((!file.exists()))
            file.mkdir();
        return file.getAbsolutePath().toString();
    }

    /**
     * Writes data to fileData plus .json in the cache directory, replacing any existing file. Any
     * failure, including a name rejected by resolveInDirectory, is printed and swallowed, so
     * callers cannot tell whether the write happened.
     */
    public static void saveJsonFile(Context context, String data, String fileData) {
        try {
            String SDPath = getCacheDirectory(context);

            FileWriter file = new FileWriter(resolveInDirectory(SDPath, fileData + ".json"));
            try {
                file.write(data);
                file.flush();
            } finally {
                // Closing in finally releases the writer even when write or flush throws.
                file.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Canonical paths resolve .. and symbolic links before the prefix check. With dir
     * /d/AdDetails, the name ../x.json becomes /d/x.json, which does not start with /d/AdDetails/
     * and throws; adding the separator also rejects a sibling such as /d/AdDetailsX.
     */
    private static File resolveInDirectory(String dir, String name) throws IOException {
        File base = new File(dir).getCanonicalFile();
        File file = new File(base, name).getCanonicalFile();
        if (!file.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    /**
     * Returns the category index file's text, or null if the file does not exist or reading fails.
     */
    public static String readAllAdsData(Context context) {
        try {
            String SDPath = getCacheDirectory(context);

            File file = new File(SDPath + "/all_our_ads_data.json");
            if (file.exists()) {
                FileInputStream is = new FileInputStream(file);
                // The buffer is sized from available() and filled by one read; the bytes are
                // decoded with the platform default charset.
                int size = is.available();

                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                String json = new String(buffer);

                return json;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String readCategoryJson(Context context, String fileName) {

        try {
            String SDPath = getCacheDirectory(context);

            // Unlike the index read, the category name passes through resolveInDirectory, so a
            // name leaving the directory throws and the method returns null, as a missing file
            // does.
            File partDetails = resolveInDirectory(SDPath, fileName + ".json");
            FileInputStream inputStream = new FileInputStream(partDetails);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            String json = new String(buffer);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Turns the index array into AdCategory objects that keep only the name; each element must
     * still have pcat_name, a numeric pcat_id, category_image_path and particle_path.
     */
    public static ArrayList<AdCategory> parseCategories(String jsonCatStr) {

        ArrayList<AdCategory> ustList = new ArrayList<AdCategory>();

        try {
            JSONArray jsonArray = new JSONArray(jsonCatStr);


            String catNames = "";

            for (int i = 0; i < jsonArray.length(); i++) {
                AdCategory category = new AdCategory();

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String cat_name = jsonObject.getString("pcat_name");

                if (catNames.equals(""))
                    catNames = cat_name;
                else
                    catNames = catNames + "?" + cat_name;

                // A non-numeric pcat_id throws NumberFormatException, which the JSONException
                // catch below does not handle; loadAdsByType catches it and returns null.
                int cat_id = Integer.parseInt(jsonObject.getString("pcat_id"));

                category.name = jsonObject.getString("pcat_name");

                String categroyImagePath = jsonObject.getString("category_image_path");
                String particlePath = jsonObject.getString("particle_path");

                ustList.add(category);
            }

        } catch (JSONException e) {
            // A JSON error stops parsing but returns the categories built so far, so invalid text
            // gives an empty list.
            e.printStackTrace();
        }
        return ustList;

    }

    /**
     * Returns the shared item list after appending the items of every category whose name equals
     * type ignoring case; type "banner" matches a category "Banner" and parses Banner.json. fourth
     * is never cleared, so each call adds to what earlier calls appended.
     */
    public final ArrayList loadAdsByType(String type) {
        try {
            this.fifth = type;

            // The index is read once and cached in first; if the file is missing the method
            // returns null and first stays null, so a later call reads again.
            if (first == null) {
                String jsonCatStr = readAllAdsData((Context) second);
                if (jsonCatStr == null)
                    return null;

                first = parseCategories(jsonCatStr);
            }
            ArrayList categories = (ArrayList) first;
            // An empty category list gives null, while categories with no match give the item list
            // unchanged.
            if (categories.size() > 0) {
                for (int i = 0; i < categories.size(); i++) {

                    if (((AdCategory) categories.get(i)).name.equalsIgnoreCase((String) this.fifth)) {

                        // A null from readCategoryJson makes parseParts do nothing.
                        String jsonStr = readCategoryJson((Context) second, ((AdCategory) categories.get(i)).name);

                        parseParts(jsonStr);
                    }
                }

                return (ArrayList) fourth;
            } else
                return null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Re-reads the index into first; if the file is missing the cached list is kept.
     */
    public final void reloadCategories() {
        String jsonCatStr = readAllAdsData((Context) this.second);
        if (jsonCatStr != null) {
            first = parseCategories(jsonCatStr);
        }
    }

    /**
     * Appends one AdItem per element of a category file's array to fourth. Each element needs
     * pcat_id, part_name and part_json, a string holding a nested JSON object; part_filepath and
     * part_image are optional.
     */
    public final void parseParts(String data) {

        if (data != null) {
            try {

                JSONArray jasrParts = new JSONArray(data);


                for (int i = 0; i < jasrParts.length(); i++) {

                    JSONObject jsonObjectOne = jasrParts.getJSONObject(i);
                    int particleCatId = Integer.parseInt(jsonObjectOne.getString("pcat_id"));

                    String part_json = jsonObjectOne.getString("part_json");
                    AdItem particle = new AdItem();

                    if (!jsonObjectOne.isNull("part_filepath")) {
                        String part_filepath = jsonObjectOne.getString("part_filepath");
                        particle.filePath = jsonObjectOne.getString("part_filepath");
                    }

                    String partName = jsonObjectOne.getString("part_name");

                    if (!jsonObjectOne.isNull("part_image")) {
                        String part_image = jsonObjectOne.getString("part_image");
                        particle.imageUrl = jsonObjectOne.getString("part_image");
                    }


                    // A part_json that is not valid JSON throws here, ending the whole array at
                    // this element while items already appended stay.
                    JSONObject jsonObjectTwo = new JSONObject(part_json);

                    // Each nested field has its own try, so a missing key only prints a trace and
                    // leaves that AdItem field at its default.
                    try {
                        String type = jsonObjectTwo.getString("type");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {

                        // The banner constructor treats "no" as the text layout and anything else
                        // as image-only.
                        String isOnlyImage = jsonObjectTwo.getString("is_only_img");

                        if (isOnlyImage != null) {
                            particle.isOnlyImage = isOnlyImage;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    try {
                        String actionName = jsonObjectTwo.getString("name");
                        if (actionName != null) {
                            particle.name = actionName;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {

                        String actionBtnText = jsonObjectTwo.getString("action_btn_text");
                        if (actionBtnText != null) {
                            particle.actionButtonText = actionBtnText;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    try {

                        String closeBtnText = jsonObjectTwo.getString("close_btn_text");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {

                        String actionbtnLink = jsonObjectTwo.getString("action_btn_link");
                        if (actionbtnLink != null) {
                            particle.actionButtonLink = actionbtnLink;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    try {

                        String descTextOne = jsonObjectTwo.getString("desc_text_one");
                        if (descTextOne != null) {
                            particle.descTextOne = descTextOne;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {

                        String descTextTwo = jsonObjectTwo.getString("desc_text_two");
                        if (descTextTwo != null) {
                            particle.descTextTwo = descTextTwo;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {

                        // The banner constructor skips this ad when this package is installed.
                        String pkgName = jsonObjectTwo.getString("pkg_name");
                        if (pkgName != null) {
                            particle.packageName = pkgName;

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    try {

                        String rating = jsonObjectTwo.getString("rating");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {

                        String downloads = jsonObjectTwo.getString("downloads");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    ((ArrayList) this.fourth).add(particle);
                }
                ((ArrayList) this.fourth).size();
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Splits a server response into cached files: stores the three base paths in preferences,
     * writes one item file per category, then the index. Needs the data role, with second as the
     * Context and third as the preference store.
     */
    public final void saveCategoryData(JSONObject jsonObject) {
        try {
            String allCatStr = jsonObject.toString();

            String categroyImagePath = jsonObject.getString("category_image_path");
            String particlePath = jsonObject.getString("particle_path");
            String particleImagePath = jsonObject.getString("particle_image_path");

            ((util.PreferenceStore) third).putString("category_image_path", categroyImagePath);
            ((util.PreferenceStore) third).putString("particle_path", particlePath);
            ((util.PreferenceStore) third).putString("particle_image_path", particleImagePath);


            // A missing data array throws here, after the three paths were already stored and
            // before any file is written.
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            if (jsonArray != null) {
                int len = jsonArray.length();
            }
            String allCatgtegory = "";
            JSONArray allCat = new JSONArray();

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                String cat_name = jsonObject2.getString("pcat_name");
                String cat_id = jsonObject2.getString("pcat_id");
                if (allCatgtegory.equals(""))
                    allCatgtegory = cat_name;
                else {
                    allCatgtegory = allCatgtegory + "?" + cat_name;
                }


                // Each index entry copies the id and name plus the three shared base paths;
                // parseCategories later reads the id back as an int.
                JSONObject obj1 = new JSONObject();
                obj1.put("pcat_id", cat_id);
                obj1.put("pcat_name", cat_name);
                obj1.put("category_image_path", categroyImagePath);
                obj1.put("particle_path", particlePath);
                obj1.put("particle_image_path", particleImagePath);


                allCat.put(obj1);


                JSONArray jsonArrayParts = jsonObject2.getJSONArray("particle");

                for (int j = 0; j < jsonArrayParts.length(); j++) {
                    JSONObject object = jsonArrayParts.getJSONObject(j);
                    // Paths are joined by plain concatenation with no separator added, so base/
                    // with a.zip gives base/a.zip; the objects are changed in place, so the saved
                    // array holds full paths.
                    if (!object.isNull("part_filepath")) {
                        String part_filepath = object.getString("part_filepath");
                        object.put("part_filepath", particlePath + part_filepath);
                    }

                    if (!object.isNull("part_image")) {
                        String part_image = object.getString("part_image");
                        object.put("part_image", particleImagePath + part_image);
                    }
                }

                // The category name becomes the file name, and a rejected name is only logged
                // while the loop goes on. These files are written before the index, so an error in
                // a later category leaves earlier files written but the old index in place.
                saveJsonFile((Context) second, jsonArrayParts.toString(), cat_name);
            }


            // The index is written last and lists every category processed.
            saveJsonFile((Context) second, allCat.toString(), "all_our_ads_data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

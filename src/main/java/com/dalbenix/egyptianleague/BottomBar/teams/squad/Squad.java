/*
 * Shows one team's squad, read from a bundled raw JSON file chosen by ID, as a list of players
 * grouped under position header rows. setID should be called before the fragment starts, since ID
 * picks the resource that setRaw opens and it defaults to 0. setList clears playersList, parses
 * the stream, and inserts a header from the teamPos string array each time the "pos" value
 * changes. onStart and onResume both rebuild the list and hand it to SquadAdapater.
 */
package com.dalbenix.egyptianleague.BottomBar.teams.squad;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenix.egyptianleague.R;
import com.dalbenix.egyptianleague.classes.BackStackFragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Squad extends BackStackFragment {

    private RecyclerView recyclerView;
    private SquadAdapater adpater;
    private List<PlayersList> playersList;
    private InputStream inputStream;
    /**
     * Valid values are 0 to 17. Any other value leaves inputStream unset on the first call, or
     * still holding the stream from an earlier call, which that call already closed.
     */
    private int ID;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recyclerview, container, false);
        recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Created once per view. setList clears and refills this same instance, so the adapter
        // that holds it sees the new rows.
        playersList = new ArrayList<>();



        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStart always runs just before this and sets adpater, so on each start the else branch
        // is taken and the list is parsed a second time.
        setList();
        if (adpater==null){
            adpater = new SquadAdapater(playersList);
            recyclerView.setAdapter(adpater);
        }else
            adpater.setList(playersList);
    }

    @Override
    public void onStart() {
        super.onStart();
        setList();
        // Each start replaces the adapter with a new one bound to the same playersList instance.
        adpater = new SquadAdapater(playersList);
        recyclerView.setAdapter(adpater);
    }

    /**
     * Refills playersList (onStart and onResume both call it). A JSON error stops parsing and
     * leaves the rows added so far.
     */
    public void setList(){
        playersList.clear();
        // Each call opens a new stream, because the previous one has been read to the end and closed.
        setRaw();
        // Index of the next teamPos entry to use as a header. Entry 0 is used for the first
        // header, before the loop starts.
        int nextHeader = 1;
        String[] teamPos = getResources().getStringArray(R.array.teamPos);
        try {
            // The buffer is sized by available() and filled by a single read, with the byte count
            // it returns left unchecked. The stream is then closed, which is why setRaw must open
            // a fresh one on each call.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            // The bytes are decoded with the platform default charset.
            JSONObject json = new JSONObject(new String(buffer));
            JSONArray array = json.getJSONObject("results").getJSONArray("collection1");
            // Array element 0 is never read as a player: both runPos and the loop start at element
            // 1.
            String runPos = array.getJSONObject(1).getString("pos");
            // teamPos needs at least one entry per run of equal "pos" values, or
            // teamPos[nextHeader++] throws, and that exception is not caught below.
            playersList.add(new PlayersList(teamPos[0]));

            // a change of position adds a header row, then the same player is read again
            for (int i=1;i<array.length();i++){
                // A player row is built from "pos", "number", "property5" and its array index as a
                // string.
                if (runPos.equals(array.getJSONObject(i).getString("pos")))
                    playersList.add(new PlayersList(array.getJSONObject(i).getString("pos"), array.getJSONObject(i).getString("number"), array.getJSONObject(i).getString("property5"), Integer.toString(i)));
                else{
                    runPos = array.getJSONObject(i).getString("pos");
                    playersList.add(new PlayersList(teamPos[nextHeader++]));
                    // Stepping i back makes the loop's i++ read the same element again, now
                    // matching runPos. For example, with "pos" values at indices 1 to 3 of A, A,
                    // B, this adds header teamPos[0], then rows 1 and 2, then header teamPos[1] at
                    // i=3, then row 3.
                    i--;
                }
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Opens the raw resource for the current ID. It has no default case.
     */
    public void setRaw() {
        switch (ID) {
            case 0:
                inputStream = getResources().openRawResource(R.raw.ahly);
                break;
            case 1:
                inputStream = getResources().openRawResource(R.raw.zamalek);
                break;
            case 2:
                inputStream = getResources().openRawResource(R.raw.intag);
                break;
            case 3:
                inputStream = getResources().openRawResource(R.raw.geesh);
                break;
            case 4:
                inputStream = getResources().openRawResource(R.raw.dakhlyeh);
                break;
            case 5:
                inputStream = getResources().openRawResource(R.raw.smouha);
                break;
            case 6:
                inputStream = getResources().openRawResource(R.raw.nasr);
                break;
            case 7:
                inputStream = getResources().openRawResource(R.raw.masry);
                break;
            case 8:
                inputStream = getResources().openRawResource(R.raw.maqsa);
                break;
            case 9:
                inputStream = getResources().openRawResource(R.raw.aswan);
                break;
            case 10:
                inputStream = getResources().openRawResource(R.raw.petroject);
                break;
            case 11:
                inputStream = getResources().openRawResource(R.raw.enppi);
                break;
            case 12:
                inputStream = getResources().openRawResource(R.raw.tanta);
                break;
            case 13:
                inputStream = getResources().openRawResource(R.raw.itthad);
                break;
            case 14:
                inputStream = getResources().openRawResource(R.raw.sharqya);
                break;
            case 15:
                inputStream = getResources().openRawResource(R.raw.isamaily);
                break;
            case 16:
                inputStream = getResources().openRawResource(R.raw.maqwleen);
                break;
            case 17:
                inputStream = getResources().openRawResource(R.raw.degla);
                break;
        }
    }

    public void setID(int ID) {
        this.ID = ID;
    }
}

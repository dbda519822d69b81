package com.dalbenix.egyptianleague.BottomBar.teams.squad;

/**
 * One squad row: a position header, whose text is kept as its name, or a player with position,
 * shirt number, name and id, all kept as text.
 */
public class PlayersList {
    private String pos, number, name, id;
    private boolean isHeader;

    /**
     * Marks the object as a header row showing the given text.
     */
    public PlayersList(String header) {
        isHeader = true;
        this.name = header;
    }

    /**
     * Arguments must be passed in this order: pos, number, name, id.
     */
    public PlayersList(String pos, String number, String name, String id) {
        this.pos = pos;
        this.number = number;
        this.name = name;
        this.id = id;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}

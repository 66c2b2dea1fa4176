var DialogueEntry = Java.type("com.syrorel.osrs.model.dialogue.DialogueEntry");
var ArrayList = Java.type("java.util.ArrayList");
var StringArray = Java.type("java.lang.String[]");

function execute(player, index, childID, slot) {
}

function getDialogueEntries() {
    var entries = new ArrayList();
    var entry = new DialogueEntry();
    entry.setTextContinue("Click here to continue", Java.to(["Wilderness events are listed in the quest tab."], StringArray), Java.to(["dialogue=wilderness,1"], StringArray));
    entries.add(entry);
    entry = new DialogueEntry();
    entry.setSelection("Teleport to a wilderness event?", Java.to(["The Chaos Elemental", "A bloodier key", "Nevermind"], StringArray), Java.to(["teleport=3263,3921,canTeleport|close", "teleport=3367,3935,canTeleport|close", "close"], StringArray));
    entries.add(entry);
    return entries;
}

var DialogueEntry = Java.type("com.syrorel.osrs.model.dialogue.DialogueEntry");
var ArrayList = Java.type("java.util.ArrayList");
var StringArray = Java.type("java.lang.String[]");

function execute(player, index, childID, slot) {
}

function getDialogueEntries() {
    var entries = new ArrayList();
    var entry = new DialogueEntry();
    entry.setTextContinue("Click here to continue", Java.to(["Raids"], StringArray), Java.to(["dialogue=raid-party,1"], StringArray));
    entries.add(entry);
    entry = new DialogueEntry();
    entry.setTextContinue("Click here to continue", Java.to(["No raid party is open."], StringArray), Java.to(["close"], StringArray));
    entries.add(entry);
    return entries;
}

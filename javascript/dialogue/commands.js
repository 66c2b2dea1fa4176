var DialogueEntry = Java.type("com.syrorel.osrs.model.dialogue.DialogueEntry");
var ArrayList = Java.type("java.util.ArrayList");
var StringArray = Java.type("java.lang.String[]");

function execute(player, index, childID, slot) {
}

function getDialogueEntries() {
    var entries = new ArrayList();
    var entry = new DialogueEntry();
    entry.setTextContinue("Click here to continue", Java.to(["Commands"], StringArray), Java.to(["dialogue=commands,1"], StringArray));
    entries.add(entry);
    entry = new DialogueEntry();
    entry.setTextContinue("Click here to continue", Java.to(["No commands are listed yet."], StringArray), Java.to(["close"], StringArray));
    entries.add(entry);
    return entries;
}

package app.explorer;

import java.io.File;
import java.util.Comparator;

public class ExplorerHtml {
	
	private static final Comparator<File> fileOrder = (file1, file2) -> compareFiles(file1, file2);
	/**
	 * Needed to control the jQuery style ids
	 */
	private static long fileCount;
	
	/**
	 * Builds the head of the html page.
	 * @return the html head element
	 */
	private String buildHead() {
		var head = new StringBuilder();
		// javascript + style
		head.append("<head>")
			.append(" <title>WiFile Explorer</title>")
			.append("<link href=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAgAAAAIACAYAAAD0eNT6AAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAA7DAAAOwwHHb6hkAAAAB3RJTUUH4gofFiUfqMJNkQAAFqNJREFUeNrt3cuOHNd5B/CvqnuGnCEpXgJbDhBwIS+y8s4BDCTLcEhzJUCIH8F6hGjjnRfSI0QPoI2h7YhD6g2SrAMIoQVQgaRIFiVeNJfuqTpZkCMzwyHn0peqOuf3AwIEXlDdVafO/19fV/dEAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAYDD+D8UlP+0U9gynAAAAAElFTkSuQmCC\" rel=\"icon\" type=\"image/x-icon\" />")
			.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"//fonts.googleapis.com/css?family=Open+Sans\" />")
			.append("<script src=\"//ajax.googleapis.com/ajax/libs/jquery/1.9.1/jquery.min.js\"></script>")
			.append(getScript())
			.append(buildStyles())
			.append("</head>");
		return head.toString();
	}
	
	/**
	 * Creates a single html tree item for the specified treeItem file.
	 * Includes a stylized radio button for selectivity.
	 * Uses the tag attribute of the radio item to save the corresponding path.
	 * @param treeItem The file this tree item represents
	 * @return the html of the tree item, or an empty string if treeItem is not a directory
	 */
	private String buildTreeItem(File treeItem) {
		var treeItemHtml = "";
		if (treeItem.isDirectory()) {
			var tag = "<li class=\\\"table" + fileCount + "\\\">";
			// indicate the path
			tag += "<input type=\\\"radio\\\" class=\\\"click\\\" tag=\\\"" + treeItem.getAbsolutePath() + "\\\" name=\\\"optionsRadiosTree\\\" value=\\\"option" + fileCount + "\\\" id=\\\"click" + fileCount + "\\\"/><label class=\\\"highlight\\\"><label class=\\\"folder\\\" for=\\\"click" + fileCount + "\\\">" + treeItem.getName() + "</label></label>";
			tag += "<ul class=\\\"hidden\\\">";
			++fileCount;
			tag += "</ul>";
			tag += "</li>";
			treeItemHtml = tag;
		}
		return treeItemHtml;
	}

}

package app.explorer;

import android.content.Context;
import android.text.TextUtils;
import app.theme.WifiStorageUtils;
import com.tools.netgel.wifile.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

/**
 * Renders a directory as an HTML table for the browser. Each row has a checkbox, a name, an item
 * count or size, a modification time, a type, and rename and download controls.
 */
public class ExplorerHtml {

    private static final Comparator<File> dateAscComparator = (file, file1) -> compareDateAsc(file, file1);
    private static final Comparator<File> dateDescComparator = (file, file1) -> compareDateDesc(file, file1);
    private static final Comparator<File> nameAscComparator = (file, file1) -> compareNameAsc(file, file1);
    private static final Comparator<File> nameDescComparator = (file, file1) -> compareNameDesc(file, file1);
    /**
     * This comparator is always applied after the optional name or date sort, so it decides the
     * final grouping.
     */
    private static final Comparator<File> fileOrder = (file, file1) -> compareFileOrder(file, file1);

    /**
     * Used only for string resources. It must be set before buildListingHtml runs, since every
     * header cell reads from it.
     */
    private Context context;

    /**
     * Builds the HTML table listing the contents of path. lastDirWifiAuth is appended to every
     * link target, and sortedBy picks the primary order. sortedBy must be non-null, because equals
     * is called on it. A value other than the four sort keys skips the primary sort, leaving the
     * order from listFiles.
     */
    private String buildListingHtml(File path, String lastDirWifiAuth, String sortedBy) {
        StringBuilder folderBuilder = new StringBuilder();

        String nameSort = "";
        String dateSort = "";
        // Each header icon links to the next order for its column. If the list is already
        // name-ascending, the name icon asks for namedesc; otherwise it asks for nameasc. The date
        // icon works the same way between dateasc and datedesc.
        if (sortedBy.equals("nameasc")) {
            nameSort = "namedesc";
            dateSort = "dateasc";
        } else if (sortedBy.equals("dateasc")) {
            nameSort = "nameasc";
            dateSort = "datedesc";
        } else {
            nameSort = "nameasc";
            dateSort = "dateasc";
        }
        // Start Table Headings
        folderBuilder.append("<table class=\"foldersAndFiles\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                "<tr class=\"column_header\">\n" +
                "    <td width=\"50px\"></td>\n" +
                "    <td width=\"20%\">" + context.getResources().getString(R.string.name) +
                "<span style=\"float:right;\"><a href=\"" + TextUtils.htmlEncode(path.getPath() + lastDirWifiAuth) + "&itemssorted=" + nameSort +
                "\"><img title=\"" + context.getResources().getString(R.string.sort_by_name) + "\" src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABHNCSVQICAgIfAhkiAAAAAlwSFlzAAADmwAAA5sBPN8HMQAAABl0RVh0U29mdHdhcmUAd3d3Lmlua3NjYXBlLm9yZ5vuPBoAAALVSURBVGiB7ZrbT9swFId/NsH8AdM0CnsclyFtYs8TW3CIPP7iCpWkkcgrmkSlscvzGBObeIUmjfdAIjrTSy7HVNPyPfYS5+s5sX18CrS0/Ju4rrvquu6q7XG4zYu7rvvccZwTx3FOpJTrNsditi4spVznnEda6xf5S9+01vthGH63MZ4VEc/zngEIAewAOM9ffgngEwAZBMFP6jHJUytPoRMAO4yx09vb27dCiPcAznAnZiXNSEWklOuMsT6ADQBnaZp+iOP4utvtXgkhDgAMAGwwxvrUMmQipoQQ4iCKol/F+7mMhzEZ3/fXqMYnEZkk0e12r8zPmTJZlpHJNBbxfX+tjESBIbNJJdNo1vJ9fy3Lsj6ATQADIYQ3S2Kcw8PDp8PhMADwCsBXzvl+r9e7qHsvtUWaSBRQytRKLQoJYGKahXXTrHJEqCTGMSLzhXMuq0amUkRyiRCEEsCDyGxlWRYqpTpVrlFaRCnVySW2QChRYMqkadqvIlMqtZRSnTRN+7AkMY6ZZo7j7B8dHf2Y9725Io8pUVBHZqaIIbEwtNafl5eX5SyZqc+IUqqTJEnxTCwUxth2kiSVJ4CWlpZ7ps5aY6v4wh/2nJnT8NRZq9frXQgh9nC30i6agRBib9b0O3dBNCLzEYAfBMFvwpt8gOd5TwAcA9gts4YAJfZaRmTeaK1jm/O5UqqjtY4B7AIYrKysvCPZohSMbxvK/kpVabIdqlSP1N3QlcFI4cp7usqFFUURZNJUAqhZs1PKUEgADQ4fKGQoy+ZGx0FNTkGoa//Gp/F1ZPKTyaL2n3uoVwaStoIpo7WW0/ogZY9Xq0LWHzFkJjZ1bEkAxI2eWTI2JQALHatJMlmWsaWlpRCWJABLrTfXdVc5533G2Db+br2dj0YjGUXRJfWY1pqheWSOAbwGAMbY6c3NjR/H8bWN8ayJAPcyjLHEpsSj8Fh/GGhpaflP+APEUB4tIKq2XwAAAABJRU5ErkJggg==" +
                "\" class=\"sort_items\" height=\"16\" width=\"16\"></a></span></td>\n" +
                "    <td width=\"100px\">" + context.getResources().getString(R.string.items) +  "</td>\n" +
                "    <td width=\"100px\">" + context.getResources().getString(R.string.size) + "</td>\n" +
                "    <td width=\"20%\">" + context.getResources().getString(R.string.last_change) +
                "<span style=\"float:right;\"><a href=\"" + TextUtils.htmlEncode(path.getPath() + lastDirWifiAuth) + "&itemssorted=" + dateSort +
                "\"><img title=\"" + context.getResources().getString(R.string.sort_by_lastchange) + "\"src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABHNCSVQICAgIfAhkiAAAAAlwSFlzAAADmwAAA5sBPN8HMQAAABl0RVh0U29mdHdhcmUAd3d3Lmlua3NjYXBlLm9yZ5vuPBoAAALVSURBVGiB7ZrbT9swFId/NsH8AdM0CnsclyFtYs8TW3CIPP7iCpWkkcgrmkSlscvzGBObeIUmjfdAIjrTSy7HVNPyPfYS5+s5sX18CrS0/Ju4rrvquu6q7XG4zYu7rvvccZwTx3FOpJTrNsditi4spVznnEda6xf5S9+01vthGH63MZ4VEc/zngEIAewAOM9ffgngEwAZBMFP6jHJUytPoRMAO4yx09vb27dCiPcAznAnZiXNSEWklOuMsT6ADQBnaZp+iOP4utvtXgkhDgAMAGwwxvrUMmQipoQQ4iCKol/F+7mMhzEZ3/fXqMYnEZkk0e12r8zPmTJZlpHJNBbxfX+tjESBIbNJJdNo1vJ9fy3Lsj6ATQADIYQ3S2Kcw8PDp8PhMADwCsBXzvl+r9e7qHsvtUWaSBRQytRKLQoJYGKahXXTrHJEqCTGMSLzhXMuq0amUkRyiRCEEsCDyGxlWRYqpTpVrlFaRCnVySW2QChRYMqkadqvIlMqtZRSnTRN+7AkMY6ZZo7j7B8dHf2Y9725Io8pUVBHZqaIIbEwtNafl5eX5SyZqc+IUqqTJEnxTCwUxth2kiSVJ4CWlpZ7ps5aY6v4wh/2nJnT8NRZq9frXQgh9nC30i6agRBib9b0O3dBNCLzEYAfBMFvwpt8gOd5TwAcA9gts4YAJfZaRmTeaK1jm/O5UqqjtY4B7AIYrKysvCPZohSMbxvK/kpVabIdqlSP1N3QlcFI4cp7usqFFUURZNJUAqhZs1PKUEgADQ4fKGQoy+ZGx0FNTkGoa//Gp/F1ZPKTyaL2n3uoVwaStoIpo7WW0/ogZY9Xq0LWHzFkJjZ1bEkAxI2eWTI2JQALHatJMlmWsaWlpRCWJABLrTfXdVc5533G2Db+br2dj0YjGUXRJfWY1pqheWSOAbwGAMbY6c3NjR/H8bWN8ayJAPcyjLHEpsSj8Fh/GGhpaflP+APEUB4tIKq2XwAAAABJRU5ErkJggg==" +
                "\" class=\"sort_items\" height=\"16\" width=\"16\"></a></span></td>\n" +
                "    <td width=\"15%\">" + context.getResources().getString(R.string.type) +  "</td>\n" +
                "    <td width=\"60px\"></td>\n" +
                "    <td width=\"2%\"></td>\n" +
                "    <td  width=\"50px\"></td>\n" +
                "    <td  width=\"50px\"></td>\n" +
                "</tr>");

        // get all the files from a directory
        File[] fList = path.listFiles();
        // listFiles returns null when path is not a readable directory. In that case only the
        // header row and the closing tag are emitted.
        if (null != fList) {
            // Only these four keys trigger a primary sort. Any other value falls through to the
            // fileOrder pass alone.
            switch (sortedBy) {
                case "dateasc":
                    Arrays.sort(fList, dateAscComparator);
                    break;
                case "nameasc":
                    Arrays.sort(fList, nameAscComparator);
                    break;
                case "datedesc":
                    Arrays.sort(fList, dateDescComparator);
                    break;
                case "namedesc":
                    Arrays.sort(fList, nameDescComparator);
                    break;
                default:
                    break;
            }
            // Final ordering pass over the sorted list
            Arrays.sort(fList, fileOrder);

            // This early return skips the closing append at the end, so it has to close the table
            // itself.
            if (!path.isDirectory())
                return folderBuilder.append("</table>").toString();
            String sizeText = "";
            String numberOfItems = "";
            String itemName = "";
            String modDate = "";
            String dirPath = "";
            boolean isHidden = false;
            // Every row must emit the same ten cells, in the same order, as the header row.
            // Otherwise the columns shift.
            for (File nextFile: fList) {
                // The name is HTML-encoded because it goes both into text and into id and for
                // attributes.
                itemName = TextUtils.htmlEncode(nextFile.getName());
                // Locale.ENGLISH keeps the digits and separators the same on every device locale.
                // The pattern gives month/day/year with a 24-hour time.
                modDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss",
                        Locale.ENGLISH).format(nextFile.lastModified());
                // The auth suffix is added before encoding. Following a folder link therefore
                // carries it into the next listing.
                dirPath = TextUtils.htmlEncode(nextFile.getAbsolutePath() + lastDirWifiAuth);
                // This is empty for plain files and for folders that cannot be listed. For folders
                // it is the count of direct children only.
                numberOfItems = (null != nextFile.listFiles()) ? String.valueOf(nextFile.listFiles().length) : "";
                isHidden = nextFile.isHidden();

                // Folders get a navigable link on their name. File names are rendered as plain
                // text.
                if (nextFile.isDirectory())
                {
                    // Print Folders
                    folderBuilder.append("<tr class=\"border_bottom\">");
                            // The encoded name is the id that binds the label to its checkbox. A
                            // hidden folder's icon additionally gets id="hidden".
                            folderBuilder.append("<td width=\"50px\"><input type=\"checkbox\" name=\"folderCheck\" class=\"checkFolderItem\" id=\"" + itemName +
                                    "\"/><label for=\"" + itemName + "\"><img src=\"" +
                            WifiStorageUtils.FileIcons.folderIcon + (isHidden ? "\" id=\"hidden\" class=\"folderItemImage\" width=\"24\" height=\"24\" /></label></td>" :
                                    "\" class=\"folderItemImage\" width=\"24\" height=\"24\" /></label></td>"));
                    folderBuilder.append("<td width=\"20%\"><a href=\"").
                            append(dirPath).
                            append("\">").append(itemName).append("</a></td>\n");
                    // The item count is followed by a space and the localized unit word. An
                    // unreadable folder shows just the unit word.
                    folderBuilder.append("<td width=\"100px\"><a>").
                            append(numberOfItems + " " + context.getResources().getString(R.string.item_items)).
                            append("</a></td>\n");
                    // Folders have no size, so the size column shows a dash.
                    folderBuilder.append("<td width=\"100px\"><a>").
                            append("-").
                            append("</a></td>\n");
                    folderBuilder.append("<td width=\"20%\"><a>").
                            append(modDate).
                            append("</a></td>\n");
                    // The type column shows the hidden label in place of the folder label for
                    // hidden folders.
                    folderBuilder.append("<td width=\"15%\"><a>").
                            append(isHidden ?  context.getResources().getString(R.string.hidden) : context.getResources().getString(R.string.folder)).
                            append("</a></td>");
                    folderBuilder.append("<td width=\"60px\"><div class=\"progress\"></td>\n" +
                            "<td width=\"2%\"></td>\n" +
                            "<td title=\"" + context.getResources().getString(R.string.rename) + "\"  width=\"50px\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAKCSURBVGhD7Zo7aJNRGIZTBUUQES8IIojioh1EUIyLf+786qJIFgeR4qKDg+Jos7WjIFjQWRFxcRDBCwW1eFmKmyAoiCBYB5d6gRb1+dL3xBjSGrX/Sf56Xng4t++c8705+ZuUk0zQ/6Zqtbo4l8vtzufz/YVCYZ21NdSxoihaXi6XNxWLxV2VSmWVuv2KzU/DdwdmpuEx9XMkuEVhvwizSxg/CteInXBzDdqPFOZXbL4D7sBzeEsiXy0hMUX7YhzHKxRu8Yfpe90UY8lPwAsYo31Cod2Vvdq8zcipcIGkPivRccyspX4WvqnvCRwrlUrrNbV3haGNJG0nZYm/tBKmYIDhvpmolIikV2PinUwYJzWUPmHkjJmgfFOr1RapO33CxAGdxm11pVPOCCdyS13pVDDSKhbZ7Jvmzwfa7hkZdeOdwreDNVqmvpD70+cNXv3GVw3azsgfwzojWuanETpfeeS6tm8Yoe9TS8xcvJ/ViJre1WSk42eE+COaE4zMu9g7GAlGkhB7ByPBSBJi72AkGElC7B2MBCNJiL2DkYVtBEq+QDu1fcMIPHXjvwMDQ5SzGvEGCcz//+w07vmGJM5r+2YjH9rFzgVzTmmZ7ssZIbGOn5GeVDDSa1owRjBw0IzAqLrSKYyM6EQmu3b9/K+yi1FM2L2h+2y48Td38V1TNptdxgnYldsXM0D9MuVH1e/DNoX2juwKQb9+2E+Cx+EKNH4IQH2IsD7Gt1OvX4xSTlM+pByEQ4zthX673p5Z1bNIYp9LuA0PYI9C64qiaCVzhmGyJdZxV6F+xWlsZfNnJDYGN+ES7QES3qCQtorjeKk9P8hMXTUDlOMwqJCgoOSVyfwAktpRp41I6vAAAAAASUVORK5CYII=" +
                            "\" class=\"rename_folder_item\" id=\"" + itemName +
                            "\"height=\"16\" width=\"16\"></td>\n");
                    // The download cell uses the same download_item class for folders and files,
                    // and the item is identified by its encoded name.
                    folderBuilder.append("<td title=\"" + context.getResources().getString(R.string.download) + "\"  width=\"50px\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAHUSURBVGhD7Zg7SsRQFIajaGElItgJIrZWaVIEAnl1bsBWUFtxAVnHgJ24BhcwKroHBRsLO7UQLXT8D5xI3pM7E29u8Hzwk8l5XPIN6shYGljg63AJw3DV9/0nZMSlYRIEwS4ygciYS8NERExDRExDRExDRExDRExDRLokSZJFPMR2m3iet8RrOdCbKuK67lr2rLpEUbTBK2rQv+A4YNImeNBLXsuBXqMI3oAd9D6zZ9UFcxe8pkYqggO+kIe6YOYe14TXcqDXKILeOnpX6Vk1eeYz5hZ54ZIy00TagP19ESFEJIOIZBCRlH8nEsfxJs3ybY42IvSh6DjOCt+W0CKCPn2gfeD6iAfa4vIvqDeKoH6M/jdyzqUS6P29iG3by+jf0BxSkkGtViQjQf0jLpdAX8+PFs/d0SySk8F9pUhB4pTLlWBG3y97nQxel0RUJAjM6RMhqmRwzYmoShCY1StCFGWwu8dnjBFlCQLz+kWIgswbn/GKq7IEgZ1+RAjevaX9bFQlCOz1J0IUZWaRILDbrwjBZ1wjJ1xSxggRAn+9Kr+YaIsxIvMiIiki0jEikiIiHSMiKSLSMZ2JIO/IYY85QzoRMSIzi9B3TVgeGZQDfrQKLOsH6GbzOkPgwnMAAAAASUVORK5CYII=" +
                            "\" class=\"download_item\" id=\"" + itemName +
                            "\"height=\"16\" width=\"16\"></td>\n");
                }
                else {
                    // Print Files
                    sizeText = formatSize(nextFile);

                    // File rows fill the same ten columns as folder rows. The item-count cell is
                    // left empty and the size cell is filled instead.
                    folderBuilder.append("<tr class=\"border_bottom\">");

                    // Hidden and visible files share the same icon. They differ only in the
                    // id="hidden" on the image.
                    if (isHidden) {

                        folderBuilder.append("<td width=\"50px\"></div><input type=\"checkbox\" name=\"fileCheck\" class=\"checkFileItem\" id=\"" + itemName +
                                "\"/><label for=\"" + itemName +
                                "\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAEDSURBVGhD7c8hDsJAEIXhKhIUd+AMFRWobq+wCCzHQSE5ABrugOQMGBwKDAIFs8lMUoPYdmbaJu9PJi2kne5XoKnUNM0ihPC1mrquzzHGGX/OLmtIGheMQOhjL/5LJdq7csVYQ2jvna5Pc4wD5EL3pTnGA8K/bTFekJQpxhOSMsN4Q1ImmCEgqTaG5tQbMxQkpYpxgFzpuvw39NyanvnQfT+MNaTD7HhFXoaQknbeMubB5zjyirysILnRGTaApABRDhAJEOUAkQBRDhAJEOUAkQBRDhAJEOUAkQBRDhAJEOUAkQBRDhCpBXnTxAFnrwIZy3SGVFU1p5cPI5otHw1NoKL4ARKqzh1cMZ7kAAAAAElFTkSuQmCC\" id=\"hidden\" class=\"fileItemImage\" width=\"22\" height=\"22\" /></label></td>");

                    } else {
                        folderBuilder.append("<td width=\"50px\"><input type=\"checkbox\" name=\"fileCheck\" class=\"checkFileItem\" id=\"" + itemName +
                                "\"/><label for=\"" + itemName +
                                "\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAEDSURBVGhD7c8hDsJAEIXhKhIUd+AMFRWobq+wCCzHQSE5ABrugOQMGBwKDAIFs8lMUoPYdmbaJu9PJi2kne5XoKnUNM0ihPC1mrquzzHGGX/OLmtIGheMQOhjL/5LJdq7csVYQ2jvna5Pc4wD5EL3pTnGA8K/bTFekJQpxhOSMsN4Q1ImmCEgqTaG5tQbMxQkpYpxgFzpuvw39NyanvnQfT+MNaTD7HhFXoaQknbeMubB5zjyirysILnRGTaApABRDhAJEOUAkQBRDhAJEOUAkQBRDhAJEOUAkQBRDhAJEOUAkQBRDhCpBXnTxAFnrwIZy3SGVFU1p5cPI5otHw1NoKL4ARKqzh1cMZ7kAAAAAElFTkSuQmCC\" class=\"fileItemImage\" width=\"22\" height=\"22\" /></label></td>");
                    }

                    folderBuilder.append("<td width=\"20%\"><a>").
                            append(itemName).
                            append("</a></td>\n");
                    folderBuilder.append("<td width=\"100px\"><a>").
                            append("").
                            append("</a></td>\n");
                    folderBuilder.append("<td width=\"100px\"><a>").
                            append(sizeText).
                            append("</a></td>\n");
                    folderBuilder.append("<td width=\"20%\"><a>").
                            append(modDate).
                            append("</a></td>\n");
                    // Hidden files are labelled hidden rather than file in the type column.
                    folderBuilder.append("<td width=\"15%\"><a>").
                            append(isHidden ?  context.getResources().getString(R.string.hidden) : context.getResources().getString(R.string.file)).
                            append("</a></td>");
                    folderBuilder.append("<td width=\"60px\"><div class=\"progress\"></td>\n" +
                            "<td width=\"2%\"></td>\n" +
                            "<td title=\"" + context.getResources().getString(R.string.rename) + "\"  width=\"50px\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAKCSURBVGhD7Zo7aJNRGIZTBUUQES8IIojioh1EUIyLf+786qJIFgeR4qKDg+Jos7WjIFjQWRFxcRDBCwW1eFmKmyAoiCBYB5d6gRb1+dL3xBjSGrX/Sf56Xng4t++c8705+ZuUk0zQ/6Zqtbo4l8vtzufz/YVCYZ21NdSxoihaXi6XNxWLxV2VSmWVuv2KzU/DdwdmpuEx9XMkuEVhvwizSxg/CteInXBzDdqPFOZXbL4D7sBzeEsiXy0hMUX7YhzHKxRu8Yfpe90UY8lPwAsYo31Cod2Vvdq8zcipcIGkPivRccyspX4WvqnvCRwrlUrrNbV3haGNJG0nZYm/tBKmYIDhvpmolIikV2PinUwYJzWUPmHkjJmgfFOr1RapO33CxAGdxm11pVPOCCdyS13pVDDSKhbZ7Jvmzwfa7hkZdeOdwreDNVqmvpD70+cNXv3GVw3azsgfwzojWuanETpfeeS6tm8Yoe9TS8xcvJ/ViJre1WSk42eE+COaE4zMu9g7GAlGkhB7ByPBSBJi72AkGElC7B2MBCNJiL2DkYVtBEq+QDu1fcMIPHXjvwMDQ5SzGvEGCcz//+w07vmGJM5r+2YjH9rFzgVzTmmZ7ssZIbGOn5GeVDDSa1owRjBw0IzAqLrSKYyM6EQmu3b9/K+yi1FM2L2h+2y48Td38V1TNptdxgnYldsXM0D9MuVH1e/DNoX2juwKQb9+2E+Cx+EKNH4IQH2IsD7Gt1OvX4xSTlM+pByEQ4zthX673p5Z1bNIYp9LuA0PYI9C64qiaCVzhmGyJdZxV6F+xWlsZfNnJDYGN+ES7QES3qCQtorjeKk9P8hMXTUDlOMwqJCgoOSVyfwAktpRp41I6vAAAAAASUVORK5CYII=" +
                            "\" class=\"rename_file_item\" id=\"" + itemName +
                            "\"height=\"16\" width=\"16\"></td>\n");
                    folderBuilder.append("<td title=\"" + context.getResources().getString(R.string.download) + "\"  width=\"50px\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAHUSURBVGhD7Zg7SsRQFIajaGElItgJIrZWaVIEAnl1bsBWUFtxAVnHgJ24BhcwKroHBRsLO7UQLXT8D5xI3pM7E29u8Hzwk8l5XPIN6shYGljg63AJw3DV9/0nZMSlYRIEwS4ygciYS8NERExDRExDRExDRExDRExDRLokSZJFPMR2m3iet8RrOdCbKuK67lr2rLpEUbTBK2rQv+A4YNImeNBLXsuBXqMI3oAd9D6zZ9UFcxe8pkYqggO+kIe6YOYe14TXcqDXKILeOnpX6Vk1eeYz5hZ54ZIy00TagP19ESFEJIOIZBCRlH8nEsfxJs3ybY42IvSh6DjOCt+W0CKCPn2gfeD6iAfa4vIvqDeKoH6M/jdyzqUS6P29iG3by+jf0BxSkkGtViQjQf0jLpdAX8+PFs/d0SySk8F9pUhB4pTLlWBG3y97nQxel0RUJAjM6RMhqmRwzYmoShCY1StCFGWwu8dnjBFlCQLz+kWIgswbn/GKq7IEgZ1+RAjevaX9bFQlCOz1J0IUZWaRILDbrwjBZ1wjJ1xSxggRAn+9Kr+YaIsxIvMiIiki0jEikiIiHSMiKSLSMZ2JIO/IYY85QzoRMSIzi9B3TVgeGZQDfrQKLOsH6GbzOkPgwnMAAAAASUVORK5CYII=" +
                            "\" class=\"download_item\" id=\"" + itemName +
                            "\"height=\"16\" width=\"16\"></td>\n");
                }

                // This single closing tag ends the row for both the folder and the file branch.
                folderBuilder.append("</tr>");
            }
        }
        // This is reached both after the rows and when listFiles returned null.
        folderBuilder.append("</table>");

        return folderBuilder.toString();

    }

}

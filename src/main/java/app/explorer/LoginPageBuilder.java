package app.explorer;

import android.content.Context;

import app.theme.WifiStorageUtils;
import com.tools.netgel.wifile.R;

/**
 * Builds the HTML login page shown to browser clients.
 */
public class LoginPageBuilder {
    /**
     * Android context captured by render and read by loginForm to look up the localized login
     * button text; it stays null until render runs, so loginForm must not be called before that
     * assignment.
     */
    private Context context;

    /**
     * Returns a complete style element placed in the head by headSection, holding every CSS rule
     * the page uses; the rule names here must match the class attributes written in loginForm
     * (ft1, ft2, ft4, login, center, loginButton, wp, txt).
     */
    private String loginStyle() {
        // The .center rule centers the card on the viewport: absolute top and left at 50% put its
        // corner at the middle, then translate(-50%, -50%) shifts it back by half its own size; on
        // a 1000px-wide viewport the 30% width gives 300px, so the left edge lands at 500 - 150 =
        // 350px. The hover colour is read from WifiStorageUtils.theme on every call and is
        // prefixed with '#', so accentColorHex must hold bare hex digits such as 3f51b5, and theme
        // must be non-null or a NullPointerException follows.
        return  "<style>\n" +
                "body {\n" +
                "    margin: 0;\n" +
                "    padding: 0;\n" +
                "    font-family: \"Open Sans\", sans-serif;\n" +
                "    background-color: #f7f5f7;\n" +
                "}\n" +
                ".ft1 {\n" +
                "    font-family: \"Open Sans\", sans-serif;\n" +
                "    font-weight: bold;\n" +
                "    font-size: 20px;\n" +
                "}\n" +
                ".ft2 {\n" +
                "    font-family: \"Open Sans\", sans-serif;\n" +
                "    font-size: 16px;\n" +
                "}\n" +
                ".ft4 {\n" +
                "    font-family: \"Open Sans\", sans-serif;\n" +
                "    font-size: 12px;\n" +
                "}\n" +
                "img {\n" +
                "    vertical-align: middle\n" +
                "}\n" +
                ".login {\n" +
                "    width: 100%;\n" +
                "    height: 100%;\n" +
                "    border: 1px solid #dddddd;   \n" +
                "    background-color: #434343;\n" +
                "}\n" +
                "\n" +
                ".center {\n" +
                "    position: absolute;\n" +
                "    top: 50%;\n" +
                "    left: 50%;\n" +
                "    width: 30%;\n" +
                "    height: 35%;\n" +
                "    transform: translate(-50%, -50%);\n" +
                "    border: 1px solid #dddddd;   \n" +
                "    box-shadow: 0px 1px 5px #cccccc;\n" +
                "    background-color: #fefefe;\n" +
                "}\n" +
                ".loginButton{\n" +
                "    background: #565656;\n" +
                "    border: 2px solid #565656;\n" +
                "    color: #dddddd;\n" +
                "    margin-top: 10px;\n" +
                "    margin-bottom: 10px;\n" +
                "}\n" +
                ".loginButton:hover{\n" +
                "    background: #565656;\n" +
                "    border: 2px solid #565656;\n" +
                "    color: #" + WifiStorageUtils.theme.accentColorHex + ";\n" +
                "}\n" +
                ".wp{\n" +
                "    color: #f6e2b6;\n" +
                "    font-family: \"Open Sans\", sans-serif;\n" +
                "    font-size: 13px;\n" +
                "}\n" +
                ".txt {\n" +
                "    padding-left: 10px;\n" +
                "    border: none;\n" +
                "    padding-top: 5px;\n" +
                "    padding-bottom: 5px;\n" +
                "    font-family: \"Open Sans\", sans-serif;\n" +
                "    width: 300px;\n" +
                "}</style>";
    }

    /**
     * Returns JavaScript source, not a complete function, that requestScript splices into its
     * response handler to show the "Wrong password" message inside the messagePassword container.
     */
    private String wrongPasswordScript() {
        // Only the removal is conditional, because the if has no braces; the label creation and
        // insertion run on every call. Traced: the container starts with one child, the empty
        // wrongPassword label, so the first failure removes nothing and inserts a message, giving
        // two children; on the next failure the count is 2, so children[0], the earlier message,
        // is removed before the new one is inserted, which keeps a single message on screen
        // however many attempts fail.
        return "if(document.getElementById(\"messagePassword\").childElementCount == 2)\n" +
                "    document.getElementById(\"messagePassword\").children[0].remove();\n" +
                "    var x = document.createElement(\"LABEL\");\n" +
                "    var t = document.createTextNode(\"Wrong password\");\n" +
                "    x.setAttribute(\"for\", \"wrongPassword\");\n" +
                "    x.setAttribute(\"class\", \"wp\");\n" +
                "    x.appendChild(t);\n" +
                "    document.getElementById(\"messagePassword\").insertBefore(x,document.getElementById(\"wrongPassword\"));\n";
    }

    /**
     * Builds the head element: title, inline icon, external font and jQuery, then the password
     * script and the styles, returned as one string for render.
     */
    private String headSection() {
        String htmlText = "<head>";
        htmlText += " <title>WiFile Explorer</title>";
        // The icon is embedded as a base64 data URI, so the browser never asks this server for a
        // separate favicon file.
        htmlText += "<link href=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAgAAAAIACAYAAAD0eNT6AAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAA7DAAAOwwHHb6hkAAAAB3RJTUUH4gofFiUfqMJNkQAAFqNJREFUeNrt3cuOHNd5B/CvqnuGnCEpXgJbDhBwIS+y8s4BDCTLcEhzJUCIH8F6hGjjnRfSI0QPoI2h7YhD6g2SrAMIoQVQgaRIFiVeNJfuqTpZkCMzwyHn0peqOuf3AwIEXlDdVafO/19fV/dEAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAB0r3IIIpqvPkn7Terv62tf/t9G9ez/Rs6L+vzV8bvVpY0PrW4ABSDS03tvxXZzPw5l/e5eG8layGpRr6xUMf7b3yq4ACUXgPT03lsxbe/HJMXupI3DaS/887R2vo7q57eUAIAj1EW8y+3m/nS7jb1pGyk9C/wX/4887ey2kb7bcooBSpsApG/vpGgi9vbbaFsnu9hJwBujqK7cNAkAyL0ApIdbKVLE3k4TqXWXX7q6jjh3afx9dXnjmqMB8HxvzCr4n9z9fXpy9/3JdhOTnSZa4U9EtG1E82NzNT2++76jAZDhBGD/y09SShHTRuzzsrWLo6iu+SgAICJinM1d3td30u7EB/28punWjgPAgSy2xPSt8OckLdEhAMimAKSHW2lnx87O8ZrdNtKju//hSAAM/BmA9MNWmjxtivqZW2Zb7KsrddSXRr+sLt74syMCmAAMMfwf332/2W6FPydfMxExmbYRPzb3HQ3ATdFQN/Ov76Qdn/tzxkV/fq2O6md+Jhgo1yC/BZC+uZN2d/sT/uvXbwuSOdh+sLmU72+miEiN4w24GRpW+H+3lfae/8iPsFcGzmplVMX40uhP1Rsbv3O0AQWg7+H//Vaa/NjNQ3+CP68i4E8GAwrAgHTxYz+CP+8i4E8GA6Ua3LcAlrVTr1+/XQn//ljUudjzIClgAtBv6fnd/6KfEhP6ZU0DRnXE6htjzwIAJgB91aYk/Jn7eWrbiMnj/X9xVAEFoKeqarHZLPzLLAHpeQkAUAD6OgFoF3f/L/xNAtJf7vgb0oAC0Lvw//pOmjaL2Z+FvxKQImJnu430aEsJABSAPtlv2kgL2JqFPy+aPPHzgIAC0CvVAr6sIPxNAQ7zh6UABaBn5n3zL/yVgFeute98DAAoAL3QfHUnNY09meWUgJ0fm0iP7j50NAEFoGOT6Xx//MfdvxJwnN1H+1fT03tvOZqAAtDlC6ydJJZbAlJETH6Y3nckAQUACtO0z75+6kgACoA7Qwbk/peTP8z6b+xN2kjfKgGAAgCD8avfvP3HWf+NFBF7e61vBgBZGjsE5Gr9+u1q1r8c2LYR09020v+WOQmYTE//4wirK+4r6LEqIs7V31eXN645FD239z+baR4/0GL8X655/PngUhdPcqzIMPXOrdRRrVYRK9UH1aWN90wAeqj56k46yx0I9CEIHSvo5wLdm7RR70esjut/TU/vfVpdvPFpiYei17O6vTn/BgBlMv0BDpfUpo3YnbTRPNm/lwr9xk+vC4BdGyUAWGQRmExT7EzaSN/cSembsoqAp3UAKN7Obhs7u22kH8r51o8CgCkAwHO7j5tIT+7+swJg4wegICkipo+bewoAKINAYfabVMRvfygAKAEAh+w+/xXQ9H2+zwQoAABwSIqIyU4T0+0m0sM8S4ACgCkAwBGaNmK/iZjutJEe5VcCFACUAIDX2G9StNttpCd3f68AgBIAFGRvmiIm6d8UAFACgILkuEkoAKAEAMdIEbG73UT6Lp9nAcZOKygBMFTz+HPfJy4BKbL6c5cmAAAMurgvs7y303weBlQAAFAETmiynyJ+bLN4GFABAEAROKGUInanbaRvh/9TwQoAAFkWgUWWgGY6/IcBFAAAlIBTqurhPzOsAACgBJx6CmACAAC9LwHzLgLT/RTpm2E/B6AAAGAacOoJQMR02poAAECJJSA9uvtQAQCAgrRtxP7T5qoCAAAFTQFSPPtTwQoAABSmHnCKKgAAmAKUWF4sAwCUAAUAAFAAACBf97+c/EEBAIDC/Oo3b/9RAQAAFAAAKMEsDwM2bcT2g81B/hiAAgCAEjBDCRjqVwkUAAAokAIAAAoAAKAAAAAKAACgAAAACgAAlCcN9HUrAAAwA78DAAAoAACAAgAAKAAAgAIAACgAAIACAAAoAACAAgAAKAAAgAIAACgAADBf/hgQABTIHwMCAAZjXMKb3H6wmZxqACisAFTOMwDHKO1OceykAkB5PAMAAAXeZCoAADAD3wIAABQAAEABAAAUAABAAQAAFAAAQAEAgP4G6UCTVAEAgBm0KSL9ZWtwvwfU7wLgR/wB6LmUIna2GxMAACjNEO9XFQAAKNDYIXhm/fptHzgAZGr7waY/DKsACHyAkvd8ZaDQAiD4AZQBRcAzAACYCigATjYAckEBcJIBQAEAADeICgAAoAAAAApAr/j8HwBMAACg+BtFBQAATAAAAAUAAFAAAAAFAABQAAAABQAAUAAAAAUAAFAAAAAFAABQAAAABQAAUAAAAAUAAFAAAAAFAABQAABAAQAAFAAAQAEAABQAAEABAAAUAABAAQAAFAAAQAEAABQAAEABAAAUAABAAQAAzmDsEEDeth9spsP/2/r125UjAwoAMKDw7sO/q0CAAgD0NOS7fM2vKgjbDzaT8gAKAAjyAo/FWcsDoACAsC/o2CoEoACAsHf8lQJQAEDoOz8KASgAIPCLP3+KACgAIPidz58KgW8fgAKAgKfQ8//i/68MgAKA4Mf6UAhQAEDgU/r6UQZQAEDoU/C6UgRQAED4YyqgDKAAgLBHGQAFAAQ+1qdigAIAgp+y168igAIAQh9FABQAEPooAtAftUOA8IfFrnnrHhMABD+YCJgIoAAg8KH0a0MhQAFA8HNqiwoP59FkAAUABMaAg7yL12MtnP24KQEoAAh+QZ/de7RWTnc9KQMoAAh/YZ/t8bCGjr++rCMUAIS+sM/+uFlfR19z1hcKAIJf4Bd5XEtffy9OAxQCFAAEv2B3XgpbowfvVQlAAUDwC3vloNCpgRKAAoDgF/wcc55zXdceFEQBQPALfQouA74+iAKA4Bf6nHBd5DwVsPZRABD8cMJ1ktM18WIJUAhQAMhuo7OpsajJQA4fGbz4upUAFADBP/jgt4mx7DV28N37nKYCEBFROwRlBL/wh9nWXg7rzw96YQLgjl/ww4xrcegfDbiuMAHAXRcUWExzmQxiAkAmd/0CHxOB5e8ZrjsFAOHf2QZqEyK3icCQrkcfC5TJRwDCvxcbpo2HHAvB0Na1jwRMAHDBLvVOCUqYDAzlWjUNUAAQ/kIf5nwN+FgABQDBDwVPA4Z2HZMnzwAIf+EPro/X7jm+MmgCgOB/7WbmSX6YvQT0+Vr3sYAJAML/yE3MpgDlTAYwAUDwAwu4tkwCMAEQ/sIfCi0Bfb/OPBdgAoDgBxZ8zfV1bzANMAGggCbtAgcTAdMAEwAWcOH07QLyZL/NVRE0ETjtOrU+FAAyac0uZuvgNK/VelEEfCSgADDgTd+FK+zn/d6sqcVer6YBKABCQPA7z4M5DtZbGdMA51kBQPg7rygFBU4DfCSgANDzOwcEfh+PqfWZRwkwDVAAEP5Cnrkdf+v3+Gv7IHT7so6VAAXAxdnxBekCFPi5nStrejjXuo8E+qPXJ2Dni82UUp4XQRdh44IT/ELPOneuFnN8qohYG9ja80uANsXiN0Thn+c5dV7zDlxm5yOAji/GZVwAwt+G43y7Dg4fB9cCPgLIOJRseEKf46+Nkh9M8xPT8zseQ/wIwAQg00mADQ1Ovk5KLQF9/cogCoALUfALfTpZRyVdR4enIaXe/SsADLYECH6Y/9oSTOTMtwB63MaF/6s3Z+GPtZZHoVayTABw8bjjx0RA+GMCINRdPO74sRaFPyYAFHXh9O33y+G40BzqNSn8FQB6HPIl/XW0F9+r8GeIa3dI16fwx0cAA7rbLyX8YcjreAhruYvXuH79diX8TQDQmAU/2RcBf4QMBQBsQoMshc5RfiXA2B8FAOEv6Ofy33YuT358ug5B4Y8CQGd3QsIivw3yqNfuPL8+gLs438IfBYDONp3SQqHkje9V7/3wSLzUorDsIiD8UQAo4o7DJjecY/W6Y1fC+llGEejqaX+rXQFA+At85nacc11XiyoCPopBAUDoC/3szkOO622e3xow9kcBQPDbyLIuAzn+Lv+sa0/4owAg+G1ipgIDv7ZOux6FPwoAgt+GVXQZyGW9nub5AOGPAoDwt1mR2YSgrz8t7HpSABD+Qp/BrIOhruXXTQN83Q8FAOFvg6KgImDsjwKA4LdBMcMaGeJa9z1/FABsLIKfOawbgeoaUwAQ/jYjTAT8ASvXmwKA8LcRUWrQKQGuNwUAwW8TovDwK7EIuObyVjsEwt9GBCdbg9YhJgAIf8GPiYDnA1AAEPzCH0Ugz/eHAoDgX/hm09efO4WTFoFcHhp0HSoACP+lbjY2HXIIzaGWANefAoDgt+HAHKcCjgZ95VsAwl/4Q+Hr3PVoAoDwt9GAaQAmALjzEP6Q+/p3XZoAkOmG04e7DhvM4iz6/Dp3eU8DnF8FACXA5lJguM/rNTjPs10bXZxn5wwFAIT93F+7cBlO+aBsvV4IO19sppQs+CEHjGOfX+BbA8NdD87F4s5DFRFrAzu+JgCFbcKeRBb4Xb53AeT6xATABKCwMCr1HNjQrYu+rBvH2gRAAUAJEPDKQWFryx6oABzFRwAs9eLKYSMS+ss/ziUG2Lw+FhD+mADQmyAb6vkQ/KYCQ1p/9j0TgOP4JUCbqSA95rUe/J8V05/z4XoV/igAKAGKiiJQ1PUq3FEAUALc8SsCzpW7f87MMwB0HshdnJ+DBxKFR74hmMtDp6e5Zu113e2BngHAncMAisfBf0/457+R5z4hePGaFf6YAJgAmAT07H2h5GICYAKATbKDgPY5MdYCKAAUVAJs9iy7bIICgBLQ4eYs+LFOQAGgoBJgQ0cRAAWAgkqADZx5FgFrCQUAel4CbNaYCoACgEkAWHtwCv4cMKcuAV1sii/+qptNeT6lzXE8XQnwGwIoAAiVDkuAMO/231MaQAFACfA7+gMK+0W+rlLWwYvv0zQABQDIKuAX9V5yKwk+FkABwBTAFKCYoDc5OLoIOMcMlW8BIOAWdFwcm5Mdo6EfJyUYEwBMAhQh5nD8hriWfCSACQA2cHf6FDwZMA3ABACTAIWHOR7nIa0r3xbABACTgMzeUy6fWTsHJgIQEdHri2jni82U5nD52LBtfNaNdWY9scj1VEXE2sDOsQkANrsjXrvN2rlSismdAoAS4C5NEVACUACgzEB1168IgAIABZUAgWHNgQIAhWzInuYvbxrQl3NtzaEAoAS422fJ667r82/t0Td+CIilb4LLfhDKxou7fjABoKAN0R0/hymfoADgrgjhb41TNB8B0GkJWMSmbOOly+AHEwBYUlj35SEvhL8SigIAHZUAEP6gAFBACbDZIvxBAaCgEmDcTy4lFhQAOOEmaqOlT3f/yihD5VsA9LIEHLWJ22TpU/CDAgALLgGCv18B18fz4TN/UADIrAQI/P6/rq7Pk/AHBQAEfseve9mhKPxBAQChX3gZEP6gAIDgL6AMdHEMhT858TVAWHIolvi0+rzfs/AHEwBwpz+wYzFLkPrMHxQAEPoZHZ+TBKzwh/nyEQAI/14ct9cdO+EPJgAg+As4jn0IXuGPCQBw5jtXZi9UHvgDEwBwx+8YC39QAEDoI/zhrHwEAMIf4Y8JACD4hT+YAIDwR/iDAgCCAecYFAAA4Q8KAIDwBwUABAXOKSgAIDBwLqE/fA0QThgcff9WwLzCLddvPwh/UABAmJ3i3/Z1SFAAwBSgwN+nf/G/PdQy4O4fXuYZAOhhkBz8d9av3676FF4Hr2dIgSr8wQQAejkJOPj3DgdV34Prda+vL5MC4Q8KAPQ6QHMLqoP302UREP6gAEBvpgClhVJXzw8IfzieZwBAKGX1/oU/KADQm6ARSn89Dsv8CiOgAECWgWcaIPxBAYAeBZngP105mvVYOdZweh4ChDkE2VFf42M54e24gwkADDbEONvUxHEHBQAorEwJf1AAgMJKgPAHBQDIuAQcFfTCHxQAoLAiIPxBAQAKLAKOAigAAIACAAAoAACAAgAA/H9+ChgysP1gM83r3/KwHSgAQCGh/6p/VxmAfPkIAAbm888/rxcV/keVgXv37tknQAEAuvLZZ5/V2w8205uj/2qW+d/9x7+fNtsPNtNHH31kGgAKALBM2w8209+d/++my9fw9j9daZc1eQAUABD+PQtdJQDXmQLgxEKha9c1BQoAUGjIKgGgAABzDtahhKsSAAoAUGigKgGgAACKC6AAACWFqBKAtasAOMFgfQIKAFBK+CsyoAAACg1YrwqAEw3WJKAAAIoNWKcKwCvZQrD5eH+ACYBNCYC+ZUEVEefPDS9Oe/2Kz63WUfX8xAOv9vHHH1eOArnfCNZ1RPXmrcGt9V4XgPoXt6q6HsYCAF72239Yax0FUADOpHL/gDsQwLU3d+O+v8CUFrsQ1q/fVjHI1uvWt40Q4W8CYEFAhmvuuHK7rPLrGsNerwBYGNCDO/8uSgDY4xWAXi8Qi4SSwl8JQPjPIUTriNW1kQKwCKvn6qU+CKgEUFL4g/Cfzbiuovqbm4O87vr/LYCf3apWRlV2iwbm7ZN/3znz9aw4kFvwL2sfTwNOi0F8BNDFAfaRAEPzzjvv9Ha9upbIca3VdcR4ZbjdeTyIFzmuYr9NnRUBd0gAgv+lbKqrqH5+a7DZMIgCUL15q2q++iTtTVPni0sRACg39H/KpSpiNB52HIyH8kLruoo+/HlAo0xw7cC5lXrQd/8RQ/oaoK0DXmkek6n167crEy444QRgNPz3MJwCcKF+d3VsbwKg47v/1TpibfRLBWBZbevSxoejS6MbqytKAAAd5FBErJ2rY/SLW1V18cafFYDlloBPRxfHN86v1qEGALB0GU2iB/dTwNWlG59WpgAALNnqShWxWt1QADo9C9UHK54HAGBJzq1UUV8cfVBd2vhUAeh0CrDx3uhCHR4KBGAhOXPozr++MPpTdWnjvZze42D/GmB1+WY1ulDH4b8ToBIAMGv4H3zzfHVcxWh99J/VGxu/y+19DvrPAVeXb1bjC/Wzdlb/9aQpAQDMGv4roypGF0bfV5c3fp3je60Hf7Ku3KxGF0fvnlsfxcFzAX4zCICzOMiP8aiK8cU6qssb13J9r3UOb6K6tPFhde1mNVqvY1RbwACc3aiOWLlQR3X5ZtYD5azisrpys1q9OFICADi18aiKtbU6Vi+OorpyM/tPk8e5vaHqys0qPdxKMU0x3W9jv7GoATjBXf96HdXVm8U8RjbO8U1V156dwPRwK9V7bTRNiqa1wAF4OfhHoypG58oK/2wLwEtF4IetNHnaRIqIVhEAKD70qyoipShm3F9cAfipCDw/uenR3Ye7j/ev/vRdQV8XgJevF4eATBd1Ss/Cf/Xy+IPcftQHAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAYDD+D8UlP+0U9gynAAAAAElFTkSuQmCC\" rel=\"icon\" type=\"image/x-icon\" />";
        // Protocol-relative URLs reuse the scheme the page was loaded with; if the client cannot
        // reach the font service, the body falls back to the generic sans-serif named in the CSS.
        htmlText += "<link rel=\"stylesheet\" type=\"text/css\" href=\"//fonts.googleapis.com/css?family=Open+Sans\" />";
        // jQuery must be added before passwordScript, because that inline script calls
        // $(document).ready as soon as it is parsed; if jQuery fails to load, the button click
        // handler is never bound, while Enter in the password field still works since pressEnter
        // uses plain XMLHttpRequest.
        htmlText += "<script src=\"//ajax.googleapis.com/ajax/libs/jquery/1.9.1/jquery.min.js\"></script>";
        // The script sits in the head and runs before the body exists, which is why the button
        // binding is deferred to document ready; pressEnter is referenced only from the input's
        // onkeypress attribute, so it just needs to be defined by the time a key is pressed.
        htmlText += passwordScript();
        htmlText += loginStyle();
        htmlText += "</head>";
        return htmlText;
    }

    /**
     * Returns the visible login card: a one-cell table styled by .center that holds the title, a
     * logo, the password field, the login button and the message area.
     */
    private String loginForm() {
        String htmlText = "";
        // Several names here are contracts with the scripts: name="psw" is read through
        // getElementsByName('psw')[0], class loginButton is what jQuery binds the click to, and
        // the ids messagePassword and wrongPassword are the container and anchor used by
        // wrongPasswordScript. The input is not inside a form and the button is type="button", so
        // nothing is submitted natively; every login goes through the XMLHttpRequest code.
        // context.getResources() needs the context set by render.
        htmlText += "<table class=\"center\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                    "    <tr>\n" +
                    "        <td>\n" +
                    "            <div class=\"login\">\n" +
                    "                <br></br>\n" +
                    "                    <center class=\"ft1\"><font color=\"#ffffff\">WiFile</font></center>\n" +
                    "                    <center class=\"ft2\"><font color=\"#ffffff\"><i>Explorer</i></font></center>\n" +
                    "                    <center class=\"ft4\"><font color=\"#434343\">___</font></center>\n" +
                    "                    <center><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAgAAAAIACAYAAAD0eNT6AAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAA7DAAAOwwHHb6hkAAAAB3RJTUUH4gofFiUfqMJNkQAAFqNJREFUeNrt3cuOHNd5B/CvqnuGnCEpXgJbDhBwIS+y8s4BDCTLcEhzJUCIH8F6hGjjnRfSI0QPoI2h7YhD6g2SrAMIoQVQgaRIFiVeNJfuqTpZkCMzwyHn0peqOuf3AwIEXlDdVafO/19fV/dEAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAB0r3IIIpqvPkn7Terv62tf/t9G9ez/Rs6L+vzV8bvVpY0PrW4ABSDS03tvxXZzPw5l/e5eG8layGpRr6xUMf7b3yq4ACUXgPT03lsxbe/HJMXupI3DaS/887R2vo7q57eUAIAj1EW8y+3m/nS7jb1pGyk9C/wX/4887ey2kb7bcooBSpsApG/vpGgi9vbbaFsnu9hJwBujqK7cNAkAyL0ApIdbKVLE3k4TqXWXX7q6jjh3afx9dXnjmqMB8HxvzCr4n9z9fXpy9/3JdhOTnSZa4U9EtG1E82NzNT2++76jAZDhBGD/y09SShHTRuzzsrWLo6iu+SgAICJinM1d3td30u7EB/28punWjgPAgSy2xPSt8OckLdEhAMimAKSHW2lnx87O8ZrdNtKju//hSAAM/BmA9MNWmjxtivqZW2Zb7KsrddSXRr+sLt74syMCmAAMMfwf332/2W6FPydfMxExmbYRPzb3HQ3ATdFQN/Ov76Qdn/tzxkV/fq2O6md+Jhgo1yC/BZC+uZN2d/sT/uvXbwuSOdh+sLmU72+miEiN4w24GRpW+H+3lfae/8iPsFcGzmplVMX40uhP1Rsbv3O0AQWg7+H//Vaa/NjNQ3+CP68i4E8GAwrAgHTxYz+CP+8i4E8GA6Ua3LcAlrVTr1+/XQn//ljUudjzIClgAtBv6fnd/6KfEhP6ZU0DRnXE6htjzwIAJgB91aYk/Jn7eWrbiMnj/X9xVAEFoKeqarHZLPzLLAHpeQkAUAD6OgFoF3f/L/xNAtJf7vgb0oAC0Lvw//pOmjaL2Z+FvxKQImJnu430aEsJABSAPtlv2kgL2JqFPy+aPPHzgIAC0CvVAr6sIPxNAQ7zh6UABaBn5n3zL/yVgFeute98DAAoAL3QfHUnNY09meWUgJ0fm0iP7j50NAEFoGOT6Xx//MfdvxJwnN1H+1fT03tvOZqAAtDlC6ydJJZbAlJETH6Y3nckAQUACtO0z75+6kgACoA7Qwbk/peTP8z6b+xN2kjfKgGAAgCD8avfvP3HWf+NFBF7e61vBgBZGjsE5Gr9+u1q1r8c2LYR09020v+WOQmYTE//4wirK+4r6LEqIs7V31eXN645FD239z+baR4/0GL8X655/PngUhdPcqzIMPXOrdRRrVYRK9UH1aWN90wAeqj56k46yx0I9CEIHSvo5wLdm7RR70esjut/TU/vfVpdvPFpiYei17O6vTn/BgBlMv0BDpfUpo3YnbTRPNm/lwr9xk+vC4BdGyUAWGQRmExT7EzaSN/cSembsoqAp3UAKN7Obhs7u22kH8r51o8CgCkAwHO7j5tIT+7+swJg4wegICkipo+bewoAKINAYfabVMRvfygAKAEAh+w+/xXQ9H2+zwQoAABwSIqIyU4T0+0m0sM8S4ACgCkAwBGaNmK/iZjutJEe5VcCFACUAIDX2G9StNttpCd3f68AgBIAFGRvmiIm6d8UAFACgILkuEkoAKAEAMdIEbG73UT6Lp9nAcZOKygBMFTz+HPfJy4BKbL6c5cmAAAMurgvs7y303weBlQAAFAETmiynyJ+bLN4GFABAEAROKGUInanbaRvh/9TwQoAAFkWgUWWgGY6/IcBFAAAlIBTqurhPzOsAACgBJx6CmACAAC9LwHzLgLT/RTpm2E/B6AAAGAacOoJQMR02poAAECJJSA9uvtQAQCAgrRtxP7T5qoCAAAFTQFSPPtTwQoAABSmHnCKKgAAmAKUWF4sAwCUAAUAAFAAACBf97+c/EEBAIDC/Oo3b/9RAQAAFAAAKMEsDwM2bcT2g81B/hiAAgCAEjBDCRjqVwkUAAAokAIAAAoAAKAAAAAKAACgAAAACgAAlCcN9HUrAAAwA78DAAAoAACAAgAAKAAAgAIAACgAAIACAAAoAACAAgAAKAAAgAIAACgAADBf/hgQABTIHwMCAAZjXMKb3H6wmZxqACisAFTOMwDHKO1OceykAkB5PAMAAAXeZCoAADAD3wIAABQAAEABAAAUAABAAQAAFAAAQAEAgP4G6UCTVAEAgBm0KSL9ZWtwvwfU7wLgR/wB6LmUIna2GxMAACjNEO9XFQAAKNDYIXhm/fptHzgAZGr7waY/DKsACHyAkvd8ZaDQAiD4AZQBRcAzAACYCigATjYAckEBcJIBQAEAADeICgAAoAAAAApAr/j8HwBMAACg+BtFBQAATAAAAAUAAFAAAAAFAABQAAAABQAAUAAAAAUAAFAAAAAFAABQAAAABQAAUAAAAAUAAFAAAAAFAABQAABAAQAAFAAAQAEAABQAAEABAAAUAABAAQAAFAAAQAEAABQAAEABAAAUAABAAQAAzmDsEEDeth9spsP/2/r125UjAwoAMKDw7sO/q0CAAgD0NOS7fM2vKgjbDzaT8gAKAAjyAo/FWcsDoACAsC/o2CoEoACAsHf8lQJQAEDoOz8KASgAIPCLP3+KACgAIPidz58KgW8fgAKAgKfQ8//i/68MgAKA4Mf6UAhQAEDgU/r6UQZQAEDoU/C6UgRQAED4YyqgDKAAgLBHGQAFAAQ+1qdigAIAgp+y168igAIAQh9FABQAEPooAtAftUOA8IfFrnnrHhMABD+YCJgIoAAg8KH0a0MhQAFA8HNqiwoP59FkAAUABMaAg7yL12MtnP24KQEoAAh+QZ/de7RWTnc9KQMoAAh/YZ/t8bCGjr++rCMUAIS+sM/+uFlfR19z1hcKAIJf4Bd5XEtffy9OAxQCFAAEv2B3XgpbowfvVQlAAUDwC3vloNCpgRKAAoDgF/wcc55zXdceFEQBQPALfQouA74+iAKA4Bf6nHBd5DwVsPZRABD8cMJ1ktM18WIJUAhQAMhuo7OpsajJQA4fGbz4upUAFADBP/jgt4mx7DV28N37nKYCEBFROwRlBL/wh9nWXg7rzw96YQLgjl/ww4xrcegfDbiuMAHAXRcUWExzmQxiAkAmd/0CHxOB5e8ZrjsFAOHf2QZqEyK3icCQrkcfC5TJRwDCvxcbpo2HHAvB0Na1jwRMAHDBLvVOCUqYDAzlWjUNUAAQ/kIf5nwN+FgABQDBDwVPA4Z2HZMnzwAIf+EPro/X7jm+MmgCgOB/7WbmSX6YvQT0+Vr3sYAJAML/yE3MpgDlTAYwAUDwAwu4tkwCMAEQ/sIfCi0Bfb/OPBdgAoDgBxZ8zfV1bzANMAGggCbtAgcTAdMAEwAWcOH07QLyZL/NVRE0ETjtOrU+FAAyac0uZuvgNK/VelEEfCSgADDgTd+FK+zn/d6sqcVer6YBKABCQPA7z4M5DtZbGdMA51kBQPg7rygFBU4DfCSgANDzOwcEfh+PqfWZRwkwDVAAEP5Cnrkdf+v3+Gv7IHT7so6VAAXAxdnxBekCFPi5nStrejjXuo8E+qPXJ2Dni82UUp4XQRdh44IT/ELPOneuFnN8qohYG9ja80uANsXiN0Thn+c5dV7zDlxm5yOAji/GZVwAwt+G43y7Dg4fB9cCPgLIOJRseEKf46+Nkh9M8xPT8zseQ/wIwAQg00mADQ1Ovk5KLQF9/cogCoALUfALfTpZRyVdR4enIaXe/SsADLYECH6Y/9oSTOTMtwB63MaF/6s3Z+GPtZZHoVayTABw8bjjx0RA+GMCINRdPO74sRaFPyYAFHXh9O33y+G40BzqNSn8FQB6HPIl/XW0F9+r8GeIa3dI16fwx0cAA7rbLyX8YcjreAhruYvXuH79diX8TQDQmAU/2RcBf4QMBQBsQoMshc5RfiXA2B8FAOEv6Ofy33YuT358ug5B4Y8CQGd3QsIivw3yqNfuPL8+gLs438IfBYDONp3SQqHkje9V7/3wSLzUorDsIiD8UQAo4o7DJjecY/W6Y1fC+llGEejqaX+rXQFA+At85nacc11XiyoCPopBAUDoC/3szkOO622e3xow9kcBQPDbyLIuAzn+Lv+sa0/4owAg+G1ipgIDv7ZOux6FPwoAgt+GVXQZyGW9nub5AOGPAoDwt1mR2YSgrz8t7HpSABD+Qp/BrIOhruXXTQN83Q8FAOFvg6KgImDsjwKA4LdBMcMaGeJa9z1/FABsLIKfOawbgeoaUwAQ/jYjTAT8ASvXmwKA8LcRUWrQKQGuNwUAwW8TovDwK7EIuObyVjsEwt9GBCdbg9YhJgAIf8GPiYDnA1AAEPzCH0Ugz/eHAoDgX/hm09efO4WTFoFcHhp0HSoACP+lbjY2HXIIzaGWANefAoDgt+HAHKcCjgZ95VsAwl/4Q+Hr3PVoAoDwt9GAaQAmALjzEP6Q+/p3XZoAkOmG04e7DhvM4iz6/Dp3eU8DnF8FACXA5lJguM/rNTjPs10bXZxn5wwFAIT93F+7cBlO+aBsvV4IO19sppQs+CEHjGOfX+BbA8NdD87F4s5DFRFrAzu+JgCFbcKeRBb4Xb53AeT6xATABKCwMCr1HNjQrYu+rBvH2gRAAUAJEPDKQWFryx6oABzFRwAs9eLKYSMS+ss/ziUG2Lw+FhD+mADQmyAb6vkQ/KYCQ1p/9j0TgOP4JUCbqSA95rUe/J8V05/z4XoV/igAKAGKiiJQ1PUq3FEAUALc8SsCzpW7f87MMwB0HshdnJ+DBxKFR74hmMtDp6e5Zu113e2BngHAncMAisfBf0/457+R5z4hePGaFf6YAJgAmAT07H2h5GICYAKATbKDgPY5MdYCKAAUVAJs9iy7bIICgBLQ4eYs+LFOQAGgoBJgQ0cRAAWAgkqADZx5FgFrCQUAel4CbNaYCoACgEkAWHtwCv4cMKcuAV1sii/+qptNeT6lzXE8XQnwGwIoAAiVDkuAMO/231MaQAFACfA7+gMK+0W+rlLWwYvv0zQABQDIKuAX9V5yKwk+FkABwBTAFKCYoDc5OLoIOMcMlW8BIOAWdFwcm5Mdo6EfJyUYEwBMAhQh5nD8hriWfCSACQA2cHf6FDwZMA3ABACTAIWHOR7nIa0r3xbABACTgMzeUy6fWTsHJgIQEdHri2jni82U5nD52LBtfNaNdWY9scj1VEXE2sDOsQkANrsjXrvN2rlSismdAoAS4C5NEVACUACgzEB1168IgAIABZUAgWHNgQIAhWzInuYvbxrQl3NtzaEAoAS422fJ667r82/t0Td+CIilb4LLfhDKxou7fjABoKAN0R0/hymfoADgrgjhb41TNB8B0GkJWMSmbOOly+AHEwBYUlj35SEvhL8SigIAHZUAEP6gAFBACbDZIvxBAaCgEmDcTy4lFhQAOOEmaqOlT3f/yihD5VsA9LIEHLWJ22TpU/CDAgALLgGCv18B18fz4TN/UADIrAQI/P6/rq7Pk/AHBQAEfseve9mhKPxBAQChX3gZEP6gAIDgL6AMdHEMhT858TVAWHIolvi0+rzfs/AHEwBwpz+wYzFLkPrMHxQAEPoZHZ+TBKzwh/nyEQAI/14ct9cdO+EPJgAg+As4jn0IXuGPCQBw5jtXZi9UHvgDEwBwx+8YC39QAEDoI/zhrHwEAMIf4Y8JACD4hT+YAIDwR/iDAgCCAecYFAAA4Q8KAIDwBwUABAXOKSgAIDBwLqE/fA0QThgcff9WwLzCLddvPwh/UABAmJ3i3/Z1SFAAwBSgwN+nf/G/PdQy4O4fXuYZAOhhkBz8d9av3676FF4Hr2dIgSr8wQQAejkJOPj3DgdV34Prda+vL5MC4Q8KAPQ6QHMLqoP302UREP6gAEBvpgClhVJXzw8IfzieZwBAKGX1/oU/KADQm6ARSn89Dsv8CiOgAECWgWcaIPxBAYAeBZngP105mvVYOdZweh4ChDkE2VFf42M54e24gwkADDbEONvUxHEHBQAorEwJf1AAgMJKgPAHBQDIuAQcFfTCHxQAoLAiIPxBAQAKLAKOAigAAIACAAAoAACAAgAA/H9+ChgysP1gM83r3/KwHSgAQCGh/6p/VxmAfPkIAAbm888/rxcV/keVgXv37tknQAEAuvLZZ5/V2w8205uj/2qW+d/9x7+fNtsPNtNHH31kGgAKALBM2w8209+d/++my9fw9j9daZc1eQAUABD+PQtdJQDXmQLgxEKha9c1BQoAUGjIKgGgAABzDtahhKsSAAoAUGigKgGgAACKC6AAACWFqBKAtasAOMFgfQIKAFBK+CsyoAAACg1YrwqAEw3WJKAAAIoNWKcKwCvZQrD5eH+ACYBNCYC+ZUEVEefPDS9Oe/2Kz63WUfX8xAOv9vHHH1eOArnfCNZ1RPXmrcGt9V4XgPoXt6q6HsYCAF72239Yax0FUADOpHL/gDsQwLU3d+O+v8CUFrsQ1q/fVjHI1uvWt40Q4W8CYEFAhmvuuHK7rPLrGsNerwBYGNCDO/8uSgDY4xWAXi8Qi4SSwl8JQPjPIUTriNW1kQKwCKvn6qU+CKgEUFL4g/Cfzbiuovqbm4O87vr/LYCf3apWRlV2iwbm7ZN/3znz9aw4kFvwL2sfTwNOi0F8BNDFAfaRAEPzzjvv9Ha9upbIca3VdcR4ZbjdeTyIFzmuYr9NnRUBd0gAgv+lbKqrqH5+a7DZMIgCUL15q2q++iTtTVPni0sRACg39H/KpSpiNB52HIyH8kLruoo+/HlAo0xw7cC5lXrQd/8RQ/oaoK0DXmkek6n167crEy444QRgNPz3MJwCcKF+d3VsbwKg47v/1TpibfRLBWBZbevSxoejS6MbqytKAAAd5FBErJ2rY/SLW1V18cafFYDlloBPRxfHN86v1qEGALB0GU2iB/dTwNWlG59WpgAALNnqShWxWt1QADo9C9UHK54HAGBJzq1UUV8cfVBd2vhUAeh0CrDx3uhCHR4KBGAhOXPozr++MPpTdWnjvZze42D/GmB1+WY1ulDH4b8ToBIAMGv4H3zzfHVcxWh99J/VGxu/y+19DvrPAVeXb1bjC/Wzdlb/9aQpAQDMGv4roypGF0bfV5c3fp3je60Hf7Ku3KxGF0fvnlsfxcFzAX4zCICzOMiP8aiK8cU6qssb13J9r3UOb6K6tPFhde1mNVqvY1RbwACc3aiOWLlQR3X5ZtYD5azisrpys1q9OFICADi18aiKtbU6Vi+OorpyM/tPk8e5vaHqys0qPdxKMU0x3W9jv7GoATjBXf96HdXVm8U8RjbO8U1V156dwPRwK9V7bTRNiqa1wAF4OfhHoypG58oK/2wLwEtF4IetNHnaRIqIVhEAKD70qyoipShm3F9cAfipCDw/uenR3Ye7j/ev/vRdQV8XgJevF4eATBd1Ss/Cf/Xy+IPcftQHAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAYDD+D8UlP+0U9gynAAAAAElFTkSuQmCC\" width=\"64\" height=\"64\" /></center>\n" +
                    "                    <center class=\"ft4\"><font color=\"#434343\">___</font></center>\n" +
                    "                    <center><input type=\"password\" class=\"txt\" onkeypress=\"pressEnter(event)\" placeholder=\"Password\" name=\"psw\" required></center>\n" +
                    "                    <center><input type=\"button\" class=\"loginButton\" value=\"" + context.getResources().getString(R.string.login) + "\"></center>\n" +
                    "                    <center><div id=\"messagePassword\"><label id=\"wrongPassword\" class=\"wp\"></div></center>\n" +
                    "                <br></br>\n" +
                    "            </div>\n" +
                    "        </td>\n" +
                    "    </tr>\n" +
                    "</table>";
        return htmlText;
    }

    /**
     * Wraps the login card in body and a div; called from render after the context has been
     * assigned.
     */
    private String bodySection() {
        String htmlText = "<body>";
        htmlText += "<div class=\"main\">";
        htmlText += loginForm();
        htmlText += "</div>";
        htmlText += "</body>";
        return htmlText;
    }

    private String requestScript(String url) {
        String htmlText = "";
        // readyState 4 means the request has finished. Only a 200 reply is acted on: the exact
        // body text "PasswordWrong" shows the error message and keeps the user on the page, while
        // any other 200 body sends the browser to the site origin. Non-200 replies and network
        // failures run neither branch, so the page stays as it is without feedback.
        htmlText += "var xhr = new XMLHttpRequest();\n" +
                    "    xhr.onreadystatechange = function() {\n" +
                    "        if (this.readyState == 4 && this.status == 200) {\n" +
                    "            if(this.response == \"PasswordWrong\") {\n" +
                                wrongPasswordScript() +
                    "            } else\n" +
                    "                window.location.href = window.location.origin;\n" +
                    "        }\n" +
                    "    };\n" +
                    "    xhr.open('GET', " + url + ");\n" +
                    "    xhr.send();\n";
        return htmlText;
    }

    /**
     * Returns the script element that defines both ways of submitting the password, Enter in the
     * field and a click on the button, each reading the psw field and calling the server at the
     * page origin.
     */
    private String passwordScript() {
        String htmlText = "<script type=\"text/javascript\">\n";
        // requestScript is inlined separately into each trigger, so the page holds two copies of
        // the request code and any change to requestScript or wrongPasswordScript affects both
        // paths. Checking both e.which and e.keyCode against 13, the Enter key, covers browsers
        // that fill in only one of them; other keys do nothing. encodeURIComponent keeps
        // characters such as &, # or spaces in the password from breaking the query string.
        htmlText += "function pressEnter(e) {\n" +
                    "if (e.which == 13 || e.keyCode == 13) {\n" +
                    "        var password = document.getElementsByName('psw')[0].value;\n" +
                    "        var currentUrl = window.location.origin;\n" +
                                requestScript("currentUrl + \"?password=\" + encodeURIComponent(password)") +
                    "}\n" +
                    "}\n" +
                    "$(document).ready(function () {\n" +
                    "    $('.loginButton').click(function(){\n" +
                    "        var password = document.getElementsByName('psw')[0].value;\n" +
                    "        var currentUrl = window.location.origin;\n" +
                                requestScript("currentUrl + \"?password=\" + encodeURIComponent(password)") +
                    "    });\n" +
                    "});\n" +
                    "</script>";
        return htmlText;
    }

    /**
     * Entry point: stores ctx first, because bodySection reaches loginForm, which reads the
     * context for the localized button label, then joins the head and body into one HTML document
     * string. Each call rebuilds the whole page and reads the current theme accent colour again,
     * so theme changes show up on the next render.
     */
    public String render(Context ctx) {
        this.context = ctx;
        // The result is a plain string with html, head and body only; there is no doctype line.
        String htmlText = "<html>";
        // The head comes before the body so that jQuery and the script that binds the button are
        // already loaded when the form elements are parsed.
        htmlText += headSection();
        htmlText += bodySection();
        htmlText += "</html>";
        return htmlText;
    }
}
